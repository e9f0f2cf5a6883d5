package surface

/** Streams configured together, in the order they were added. */
data class ResolutionSet(val streams: MutableList<StreamSpec> = ArrayList()) {
    fun add(stream: StreamSpec): Boolean = streams.add(stream)
}
