package app.camera;

/** The image capture exception the capture steps throw; i is its error code. */
public class d1_2 extends camera.CaptureException {
    public d1_2(int errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
