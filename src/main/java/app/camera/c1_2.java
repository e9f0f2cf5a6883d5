package app.camera;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The image capture use case. s holds the flash mode locked for a capture in progress (null when
 * none); the camera control, when attached, gets the flash mode through M().
 */
public class c1_2 extends i2_2 {
    public final AtomicReference<Integer> s = new AtomicReference<>();
    private final int flashMode;
    public volatile g2.a_2 cameraControl;

    public c1_2(p0.u2_2 config, int flashMode) {
        super(config);
        this.flashMode = flashMode;
    }

    /** The flash mode. */
    public int I() {
        return flashMode;
    }

    /** Sends the flash mode to the camera control, if the use case is attached to one. */
    public void M() {
        g2.a_2 control = cameraControl;
        if (control != null) {
            control.accept(I());
        }
    }
}
