/*
 * Acts as a single no-argument factory whose integer kind picks which configuration value invoke
 * builds: a set of fix indices read from a system property, a brand check, codec MIME tables for
 * each output profile, audio MIME lists, resolution sources, or lists of surface resolution sets.
 * The class keeps no state besides kind, so each invoke builds its result again, and the caller
 * must cast the returned Any to the type of that branch. Any kind without a branch, including
 * numbers outside the listed constants, yields a DefaultProvider.
 */
package app.media.config

import android.os.Build
import codecs.CodecMimes
import codecs.CodecTable
import coroutines.Resolutions
import defaults.DefaultProvider
import factory.ResolutionFactory
import fixes.BackportedFixSupplier
import fixes.ConfigSource
import java.util.BitSet
import kotlin.random.Random
import profiles.OutputProfile
import source.ResolutionSource
import surface.AspectRatio
import surface.ImageFormat
import surface.Resolution
import surface.ResolutionSet
import tables.CodecTableBuilder

class CodecConfigProvider(
    val kind: Int
) : () -> Any {
    /**
     * Selectors for the invoke branches; they run from 0 to 11, and any other value falls through
     * to the default branch.
     */
    companion object {
        const val KIND_RANDOM_INT = 0
        const val KIND_CODEC_TABLES = 1
        const val KIND_MP4_AUDIO_MIMES = 2
        const val KIND_WEBM_AUDIO_MIMES = 3
        const val KIND_RESOLUTION_SOURCE_MODE_ZERO = 4
        const val KIND_RESOLUTION_SOURCE_MODE_ONE = 5
        const val KIND_RESOLUTION_SOURCE_MODE_TWO = 6
        const val KIND_SURFACE_COMBINATIONS = 7
        const val KIND_EXTRA_COMBINATIONS = 8
        const val KIND_BACKPORTED_FIX_SUPPLIER = 9
        const val KIND_BRAND_GOOGLE = 10
        const val KIND_BACKPORTED_FIXES = 11
    }

    /**
     * Whatever source is passed, this constructor selects the backported-fixes kind.
     */
    constructor(source: ConfigSource) : this(KIND_BACKPORTED_FIXES)

    override fun invoke(): Any {
        return when (kind) {
            KIND_BACKPORTED_FIXES -> {
                // SystemProperties is hidden, so it is reached through reflection
                val aliasBitsetLongListString = try {
                    // Any failure here, such as the class or method being absent or the value not
                    // being a String, is caught below and gives the same fallback as the default
                    // argument passed to get.
                    val systemProperties = Class.forName("android.os.SystemProperties")
                    systemProperties.getMethod("get", String::class.java, String::class.java)
                        .invoke(
                            systemProperties,
                            "ro.build.backported_fixes.alias_bitset.long_list",
                            ""
                        ) as String
                } catch (e: Exception) {
                    ""
                }
                // Parsing stops at the first entry that is not a number
                val aliasBitsetLongs = buildList {
                    // For example "3,x,4" yields only [3], and "3, 4" also yields [3] because " 4"
                    // with its space fails toLong; an empty property gives one empty part, so the
                    // list is empty.
                    for (part in aliasBitsetLongListString.split(',')) {
                        try {
                            add(part.toLong())
                        } catch (e: NumberFormatException) {
                            break
                        }
                    }
                }
                // Each long holds 64 bits, lowest bit first, so the list [5, 2] sets indices 0 and
                // 2 (from 5 = binary 101) and 65 (bit 1 of the second long).
                val aliasBitsetIndices = BitSet.valueOf(
                    (aliasBitsetLongs
                        .toLongArray())
                )
                // size() counts the bits the BitSet has room for, which covers every set bit, so
                // the filter finds all of them; for [5, 2] the result is {0, 2, 65}, and for an
                // empty list it is an empty set.
                buildSet {
                    (0 until aliasBitsetIndices.size())
                        .filter { index -> aliasBitsetIndices[index] }
                        .forEach { add(it) }
                }
            }

            KIND_BRAND_GOOGLE -> {
                // Exact, case-sensitive match on the brand string.
                Build.BRAND == "google"
            }

            KIND_BACKPORTED_FIX_SUPPLIER -> {
                BackportedFixSupplier()
            }

            // The largest draw is 2147418111, and adding 65536 gives exactly 2147483647, so the
            // sum cannot overflow.
            KIND_RANDOM_INT -> {
                // Random value in [65536, Int.MAX_VALUE]
                Random.nextInt(2147418112) + 65536
            }

            KIND_CODEC_TABLES -> {
                // Outer keys 0 and 1 each get an inner map through getOrPut, and the builder for
                // that key is handed that same inner map, so the puts are made before CodecTable
                // is built from the outer map; LinkedHashMap keeps key 0 before key 1.
                val fullFormats = LinkedHashMap<Int, MutableMap<String, List<String>>>()
                CodecTableBuilder(0, fullFormats.getOrPut(0) { LinkedHashMap() })
                    .put(
                        listOf(
                            "video/avc",
                            "video/mp4v-es",
                            "video/3gpp",
                            CodecMimes.VIDEO_MAIN,
                            CodecMimes.VIDEO_EXTRA,
                            CodecMimes.VIDEO_ALT,
                            CodecMimes.VIDEO_EXTENDED
                        ),
                        CodecMimes.MP4_AUDIO_MIMES.value
                    )
                // Key 1 takes the VP8 and WebM video types with the WebM audio list, while key 0
                // above pairs the seven video types with the MP4 audio list.
                CodecTableBuilder(1, fullFormats.getOrPut(1) { LinkedHashMap() })
                    .put(
                        listOf("video/x-vnd.on2.vp8", CodecMimes.VIDEO_WEBM_EXTRA),
                        CodecMimes.WEBM_AUDIO_MIMES.value
                    )
                val fullTable = CodecTable(fullFormats)

                // Same key-0 pattern as the full table, but with only the main, alt and extended
                // video types and no key 1.
                val mp4CoreFormats = LinkedHashMap<Int, MutableMap<String, List<String>>>()
                CodecTableBuilder(0, mp4CoreFormats.getOrPut(0) { LinkedHashMap() })
                    .put(
                        listOf(CodecMimes.VIDEO_MAIN, CodecMimes.VIDEO_ALT, CodecMimes.VIDEO_EXTENDED),
                        CodecMimes.MP4_AUDIO_MIMES.value
                    )
                val mp4CoreTable = CodecTable(mp4CoreFormats)

                // Key 0 matches the core table; key 1 adds the WebM extra video type.
                val mp4WebmFormats = LinkedHashMap<Int, MutableMap<String, List<String>>>()
                CodecTableBuilder(0, mp4WebmFormats.getOrPut(0) { LinkedHashMap() })
                    .put(
                        listOf(CodecMimes.VIDEO_MAIN, CodecMimes.VIDEO_ALT, CodecMimes.VIDEO_EXTENDED),
                        CodecMimes.MP4_AUDIO_MIMES.value
                    )
                CodecTableBuilder(1, mp4WebmFormats.getOrPut(1) { LinkedHashMap() })
                    .put(
                        listOfNotNull(CodecMimes.VIDEO_WEBM_EXTRA),
                        CodecMimes.WEBM_AUDIO_MIMES.value
                    )
                val mp4WebmTable = CodecTable(mp4WebmFormats)

                // Only the main and alt types under key 0; it is wrapped in its CodecTable in the
                // map below.
                val mp4NarrowFormats = LinkedHashMap<Int, MutableMap<String, List<String>>>()
                CodecTableBuilder(0, mp4NarrowFormats.getOrPut(0) { LinkedHashMap() })
                    .put(
                        listOf(CodecMimes.VIDEO_MAIN, CodecMimes.VIDEO_ALT),
                        CodecMimes.MP4_AUDIO_MIMES.value
                    )

                // Each profile is bound to its table; the two fallback profiles call defaultTable
                // separately, so each gets the result of its own call.
                mapOf(
                    OutputProfile.FULL to fullTable,
                    OutputProfile.MP4_CORE to mp4CoreTable,
                    OutputProfile.MP4_WEBM to mp4WebmTable,
                    OutputProfile.MP4_NARROW to CodecTable(mp4NarrowFormats),
                    OutputProfile.FALLBACK to CodecMimes.defaultTable(),
                    OutputProfile.FALLBACK_ALT to CodecMimes.defaultTable()
                )
            }

            KIND_MP4_AUDIO_MIMES -> {
                // Three MP4-side audio types, the first being AAC in LATM.
                listOf("audio/mp4a-latm", "audio/3gpp", "audio/amr-wb")
            }

            KIND_WEBM_AUDIO_MIMES -> {
                // Vorbis plus one extra WebM audio type from CodecMimes.
                listOf("audio/vorbis", CodecMimes.AUDIO_WEBM_EXTRA)
            }

            // Kinds 4 to 6 differ only in the mode number passed to ResolutionSource: 0, 1 or 2.
            KIND_RESOLUTION_SOURCE_MODE_ZERO -> {
                ResolutionSource(0)
            }

            KIND_RESOLUTION_SOURCE_MODE_ONE -> {
                ResolutionSource(1)
            }

            KIND_RESOLUTION_SOURCE_MODE_TWO -> {
                ResolutionSource(2)
            }

            KIND_SURFACE_COMBINATIONS -> {
                // The list starts with two single-stream sets, a PRIV 1080p and a PRIV 720p 16:9
                // size, followed by the pairings that Resolutions.combine returns, appended in the
                // order of the calls below.
                val resolutionList = mutableListOf<ResolutionSet>()
                val size1080p = ResolutionFactory.create(
                    ImageFormat.PRIV, Resolution.S1080P_16_9,
                    AspectRatio.DEFAULT
                )
                val size720p = ResolutionFactory.create(
                    ImageFormat.PRIV, Resolution.S720P_16_9,
                    AspectRatio.DEFAULT
                )
                val set1080p = ResolutionSet().apply { add(size1080p) }
                val set720p = ResolutionSet().apply { add(size720p) }
                resolutionList.add(set1080p)
                resolutionList.add(set720p)
                // The 1080p 16:9 pairings come first, against maximum 16:9, UHD, 1440p and 1080p
                // itself.
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S1080P_16_9,
                        Resolution.MAXIMUM_16_9
                    )
                )
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S1080P_16_9,
                        Resolution.UHD
                    )
                )
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S1080P_16_9,
                        Resolution.S1440P_16_9
                    )
                )
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S1080P_16_9,
                        Resolution.S1080P_16_9
                    )
                )
                // 720p 16:9 is then paired with maximum 16:9, UHD and 1080p 16:9.
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S720P_16_9,
                        Resolution.MAXIMUM_16_9
                    )
                )
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S720P_16_9,
                        Resolution.UHD
                    )
                )
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S720P_16_9,
                        Resolution.S1080P_16_9
                    )
                )
                // The last two pairings are 4:3, each with the maximum 4:3 size.
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.X_VGA,
                        Resolution.MAXIMUM_4_3
                    )
                )
                resolutionList.addAll(
                    Resolutions.combine(
                        Resolution.S1080P_4_3,
                        Resolution.MAXIMUM_4_3
                    )
                )
                resolutionList
            }

            KIND_EXTRA_COMBINATIONS -> {
                // Four sets, each built by hand and all at the default aspect ratio: three pairs
                // that begin with PRIV 1080p 16:9 and one triple.
                val resolutionList = mutableListOf<ResolutionSet>()
                // Two PRIV 1080p 16:9 entries.
                resolutionList.add(
                    ResolutionSet().apply {
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                    }
                )
                // PRIV 1080p paired with PRIV 1440p.
                resolutionList.add(
                    ResolutionSet().apply {
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1440P_16_9, AspectRatio.DEFAULT
                            )
                        )
                    }
                )
                // PRIV 1080p paired with PRIV UHD.
                resolutionList.add(
                    ResolutionSet().apply {
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.UHD, AspectRatio.DEFAULT
                            )
                        )
                    }
                )
                // Three 1080p entries in the order PRIV, YUV, PRIV; only the middle one differs in
                // format.
                resolutionList.add(
                    ResolutionSet().apply {
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                        add(
                            ResolutionFactory.create(
                                ImageFormat.YUV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                        add(
                            ResolutionFactory.create(
                                ImageFormat.PRIV,
                                Resolution.S1080P_16_9, AspectRatio.DEFAULT
                            )
                        )
                    }
                )
                resolutionList
            }

            else -> {
                // Reached for any kind not matched above, so an unknown number still returns an
                // object rather than throwing.
                DefaultProvider()
            }
        }
    }
}
