package factory

import surface.AspectRatio
import surface.ImageFormat
import surface.Resolution
import surface.StreamSpec

object ResolutionFactory {
    /** A new stream of [format] at [resolution] with [ratio]. */
    @JvmStatic
    fun create(format: ImageFormat, resolution: Resolution, ratio: AspectRatio): StreamSpec =
        StreamSpec(format, resolution, ratio)
}
