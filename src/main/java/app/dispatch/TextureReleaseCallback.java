package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Hears that a dual-camera processor's input surface is no longer used, and frees it. */
public final class TextureReleaseCallback implements g2.a_2 {
    private final DualSurfaceProcessor processor;
    private final SurfaceTexture texture;
    private final Surface surface;

    public TextureReleaseCallback(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputCount--;
        processor.o();
    }
}
