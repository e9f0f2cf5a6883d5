/*
 * Turns an ImageFormat constant into a readable name, and shows any other format as UNKNOWN with
 * its number in parentheses.
 */
package c0

import android.graphics.ImageFormat

/** Image format names. */
object p1_2 {
    /**
     * Lets Java callers use p1_2.b(format) without going through the INSTANCE field.
     */
    @JvmStatic
    fun b(format: Int): String = when (format) {
        ImageFormat.JPEG -> "JPEG"
        ImageFormat.YUV_420_888 -> "YUV_420_888"
        ImageFormat.PRIVATE -> "PRIVATE"
        ImageFormat.RAW_SENSOR -> "RAW_SENSOR"
        else -> "UNKNOWN($format)"
    }
}
