package coroutines

import factory.ResolutionFactory
import surface.AspectRatio
import surface.ImageFormat
import surface.Resolution
import surface.ResolutionSet

object Resolutions {
    /**
     * The two-stream sets for the sizes [first] and [second]: a private stream at [first] paired
     * with a stream at [second] in each format, private first, then YUV.
     */
    @JvmStatic
    fun combine(first: Resolution, second: Resolution): List<ResolutionSet> =
        listOf(ImageFormat.PRIV, ImageFormat.YUV).map { format ->
            ResolutionSet().apply {
                add(ResolutionFactory.create(ImageFormat.PRIV, first, AspectRatio.DEFAULT))
                add(ResolutionFactory.create(format, second, AspectRatio.DEFAULT))
            }
        }
}
