package transform

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size

/** Argument and state preconditions. */
object Checks {
    @JvmStatic
    fun checkArgument(condition: Boolean) = require(condition)

    @JvmStatic
    fun checkState(message: String, condition: Boolean) = check(condition) { message }
}

/** Geometry of crop rects, sizes and the transforms between them. */
object TransformMath {
    /** Maps [source] onto [target], turned clockwise by the degrees and then, if mirroring, flipped horizontally. */
    @JvmStatic
    fun rectToRect(source: RectF, target: RectF, rotationDegrees: Int, mirroring: Boolean) = Matrix().apply {
        setRectToRect(source, s0.r_2.a, Matrix.ScaleToFit.FILL)
        postRotate(rotationDegrees.toFloat())
        if (mirroring) postScale(-1f, 1f)
        postConcat(Matrix().apply { setRectToRect(s0.r_2.a, target, Matrix.ScaleToFit.FILL) })
    }

    @JvmStatic
    fun sizeToRectF(size: Size) = RectF(0f, 0f, size.width.toFloat(), size.height.toFloat())

    @JvmStatic
    fun rectSize(rect: Rect) = Size(rect.width(), rect.height())

    /** The size turned by the degrees: width and height swap at 90 and 270. */
    @JvmStatic
    fun rotateSize(rotationDegrees: Int, size: Size) = if (rotationDegrees % 180 == 0) size else Size(size.height, size.width)

    /** Whether the sizes have one aspect ratio, each side allowed one pixel of rounding (1920x1080 matches 1281x720). */
    @JvmStatic
    fun sizesMatch(first: Size, second: Size) =
        upper(first) >= lower(second) && upper(second) >= lower(first)

    private fun upper(size: Size) = (size.width + 1f) / (size.height - 1f)

    private fun lower(size: Size) = (size.width - 1f) / (size.height + 1f)
}
