package camera

import android.graphics.Rect
import android.util.Size
import streams.CameraHandle

/** How an output sees the camera input: input size, crop rect, the camera (null without a camera transform), rotation and mirroring. */
data class OutputTransform(
    @JvmField val size: Size,
    @JvmField val cropRect: Rect,
    @JvmField val camera: CameraHandle?,
    @JvmField val rotationDegrees: Int,
    @JvmField val mirroring: Boolean,
)
