package surface

/** One output stream: its format, size class and aspect ratio. */
data class StreamSpec(val format: ImageFormat, val resolution: Resolution, val ratio: AspectRatio)
