package z0;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

/**
 * A captured image and what describes it: the data a (an image proxy or JPEG bytes), its Exif b,
 * format c, size d, crop rect e, rotation f in degrees, sensor-to-buffer transform g and the
 * capture result h.
 */
public final class b_2 {
    public final Object a;
    public final s0.h_2 b;
    public final int c;
    public final Size d;
    public final Rect e;
    public final int f;
    public final Matrix g;
    public final p0.t_2 h;

    public b_2(Object data, s0.h_2 exif, int format, Size size, Rect cropRect, int rotationDegrees,
            Matrix sensorToBufferTransform, p0.t_2 captureResult) {
        this.a = data;
        this.b = exif;
        this.c = format;
        this.d = size;
        this.e = cropRect;
        this.f = rotationDegrees;
        this.g = sensorToBufferTransform;
        this.h = captureResult;
    }
}
