package coroutines;

import android.hardware.camera2.CameraCaptureSession;

/** The capture callbacks a of a capture sequence. */
public final class n_2 {
    public final CameraCaptureSession.CaptureCallback a;

    public n_2(CameraCaptureSession.CaptureCallback callbacks) {
        this.a = callbacks;
    }
}
