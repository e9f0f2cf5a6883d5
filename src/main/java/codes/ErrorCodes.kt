package codes

/** Names of processing targets. */
object ErrorCodes {
    /** The targets of the bit set, as "PREVIEW|VIDEO_CAPTURE|IMAGE_CAPTURE" (bits 1, 2 and 4). */
    @JvmStatic
    fun name(targets: Int) = listOf(1 to "PREVIEW", 2 to "VIDEO_CAPTURE", 4 to "IMAGE_CAPTURE")
        .filter { targets and it.first != 0 }.joinToString("|") { it.second }
}
