package codecs

import android.media.MediaFormat
import app.media.config.CodecConfigProvider
import tables.CodecTableBuilder

/**
 * MIME types of the codecs the recorder can put in a container, and the default codec table used by
 * the profiles that have no table of their own.
 */
object CodecMimes {
    /** H.265: the main high-efficiency video codec, in every MP4 profile. */
    const val VIDEO_MAIN: String = MediaFormat.MIMETYPE_VIDEO_HEVC

    /** VP9 inside MP4, offered only by the full profile. */
    const val VIDEO_EXTRA: String = MediaFormat.MIMETYPE_VIDEO_VP9

    /** AV1. */
    const val VIDEO_ALT: String = MediaFormat.MIMETYPE_VIDEO_AV1

    /** Dolby Vision; left out of the narrow profile. */
    const val VIDEO_EXTENDED: String = MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION

    /** The WebM video codec besides VP8 (VP9); null where the platform names none. */
    @JvmField
    val VIDEO_WEBM_EXTRA: String? = MediaFormat.MIMETYPE_VIDEO_VP9

    /** The WebM audio codec besides Vorbis (Opus). */
    const val AUDIO_WEBM_EXTRA: String = MediaFormat.MIMETYPE_AUDIO_OPUS

    /** Audio codecs an MP4 file can carry, built once by [CodecConfigProvider] kind 2. */
    @Suppress("UNCHECKED_CAST")
    val MP4_AUDIO_MIMES: Lazy<List<String>> = lazy {
        CodecConfigProvider(CodecConfigProvider.KIND_MP4_AUDIO_MIMES).invoke() as List<String>
    }

    /** Audio codecs a WebM file can carry, built once by [CodecConfigProvider] kind 3. */
    @Suppress("UNCHECKED_CAST")
    val WEBM_AUDIO_MIMES: Lazy<List<String>> = lazy {
        CodecConfigProvider(CodecConfigProvider.KIND_WEBM_AUDIO_MIMES).invoke() as List<String>
    }

    /**
     * A new table holding only what every device records: H.264 in MP4 (group 0) with the MP4
     * audio codecs.
     */
    fun defaultTable(): CodecTable {
        val formats = LinkedHashMap<Int, MutableMap<String, List<String>>>()
        CodecTableBuilder(0, formats.getOrPut(0) { LinkedHashMap() })
            .put(listOf(MediaFormat.MIMETYPE_VIDEO_AVC), MP4_AUDIO_MIMES.value)
        return CodecTable(formats)
    }
}
