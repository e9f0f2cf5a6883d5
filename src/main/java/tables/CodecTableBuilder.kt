package tables

/** Fills the codec map of one container [group] (0 = MP4, 1 = WebM). */
class CodecTableBuilder(val group: Int, private val map: MutableMap<String, List<String>>) {
    /**
     * Pairs each video MIME type with [audioMimes]; a null video type (a codec the platform does
     * not name) is skipped.
     */
    fun put(videoMimes: List<String?>, audioMimes: List<String>): CodecTableBuilder {
        for (video in videoMimes) {
            if (video != null) {
                map[video] = audioMimes
            }
        }
        return this
    }
}
