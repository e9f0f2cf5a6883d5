package outconfig

import android.graphics.Rect
import android.util.Size

/** One output a processor node makes: the targets it serves, its format, the crop rect taken from the input, its size, rotation and mirroring. */
data class OutputConfig(
    val targets: Int,
    val format: Int,
    val cropRect: Rect,
    val size: Size,
    val rotationDegrees: Int,
    val mirroring: Boolean,
)
