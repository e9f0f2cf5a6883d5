package surface

/** Format of a camera output stream, with the platform's image format number. */
enum class ImageFormat(val format: Int) {
    /** Private format, for preview and video surfaces. */
    PRIV(android.graphics.ImageFormat.PRIVATE),

    /** YUV 4:2:0, for image analysis. */
    YUV(android.graphics.ImageFormat.YUV_420_888)
}
