package profiles

/** Recording profiles, each with its own codec table. */
enum class OutputProfile {
    FULL,
    MP4_CORE,
    MP4_WEBM,
    MP4_NARROW,
    FALLBACK,
    FALLBACK_ALT
}
