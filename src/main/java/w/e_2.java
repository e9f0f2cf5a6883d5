package w;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Image encoding. */
public final class e_2 {
    private e_2() {
    }

    /**
     * Encodes the crop rect of a YUV_420_888 image to JPEG at the given quality (1-100), with the
     * rotation (0, 90, 180 or 270) written as the Exif orientation.
     */
    public static byte[] k(app.camera.j1_2 image, Rect cropRect, int quality, int rotationDegrees) throws y0.a_2 {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new y0.a_2("Incorrect image format of the input image proxy: " + image.getFormat());
        }
        if (!new Rect(0, 0, image.getWidth(), image.getHeight()).contains(cropRect) || cropRect.isEmpty()) {
            throw new y0.a_2("Crop rect " + cropRect + " is outside the image");
        }
        app.camera.j1_2.Plane[] planes = image.c();
        int width = cropRect.width();
        int height = cropRect.height();
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            int y = cropRect.top + row;
            for (int column = 0; column < width; column++) {
                int x = cropRect.left + column;
                // The chroma planes hold one sample per 2x2 block of luma samples.
                int luma = sample(planes[0], x, y);
                int u = sample(planes[1], x / 2, y / 2) - 128;
                int v = sample(planes[2], x / 2, y / 2) - 128;
                // BT.601 full-range YUV to RGB.
                int red = clamp(luma + 1.402f * v);
                int green = clamp(luma - 0.344136f * u - 0.714136f * v);
                int blue = clamp(luma + 1.772f * u);
                pixels[row * width + column] = 0xff000000 | red << 16 | green << 8 | blue;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            throw new y0.a_2("Failed to encode the image to JPEG");
        }
        bitmap.recycle();
        return withOrientation(out.toByteArray(), rotationDegrees);
    }

    private static int sample(app.camera.j1_2.Plane plane, int x, int y) {
        ByteBuffer buffer = plane.c();
        return buffer.get(y * plane.rowStride + x * plane.pixelStride) & 0xff;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Puts an Exif segment holding only the orientation of the rotation right after start-of-image. */
    private static byte[] withOrientation(byte[] jpeg, int rotationDegrees) {
        int orientation;
        switch (rotationDegrees) {
            case 90:
                orientation = 6;
                break;
            case 180:
                orientation = 3;
                break;
            case 270:
                orientation = 8;
                break;
            default:
                orientation = 1;
        }
        byte[] exif = {
            (byte) 0xff, (byte) 0xe1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0,
            // Big-endian TIFF header whose first directory starts at offset 8.
            'M', 'M', 0, 42, 0, 0, 0, 8,
            // One entry: tag 0x0112 (orientation), type SHORT, count 1, value; then no next directory.
            0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, (byte) orientation, 0, 0, 0, 0, 0, 0
        };
        byte[] result = new byte[jpeg.length + exif.length];
        System.arraycopy(jpeg, 0, result, 0, 2);
        System.arraycopy(exif, 0, result, 2, exif.length);
        System.arraycopy(jpeg, 2, result, 2 + exif.length, jpeg.length - 2);
        return result;
    }
}
