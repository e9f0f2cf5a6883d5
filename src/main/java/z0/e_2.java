package z0;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.camera.g2_2;

/** Hears that the GL processor's input surface given to a request is no longer used, and frees it. */
public class e_2 implements g2.a_2 {
    private final f_2 processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public e_2(f_2 processor, g2_2 request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputReleased();
        processor.o();
    }
}
