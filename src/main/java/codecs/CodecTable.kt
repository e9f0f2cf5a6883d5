package codecs

/**
 * Codecs a profile may record, by container group (0 = MP4, 1 = WebM): each video MIME type maps
 * to the audio MIME types it may be paired with in that container.
 */
data class CodecTable(val formats: Map<Int, Map<String, List<String>>>)
