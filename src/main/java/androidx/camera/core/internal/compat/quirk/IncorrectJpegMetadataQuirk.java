package androidx.camera.core.internal.compat.quirk;

/**
 * Device quirk: the JPEG buffer from the camera may carry bytes before its real start-of-image
 * marker, so its segments have to be walked before the bytes are used.
 */
public final class IncorrectJpegMetadataQuirk {
}
