package source

/** Where output resolutions are taken from; the [mode] (0, 1 or 2) picks the source. */
data class ResolutionSource(val mode: Int)
