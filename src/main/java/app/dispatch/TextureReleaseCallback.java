package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Hears that a dual-camera processor's input surface is no longer used, and frees it. */
public final class TextureReleaseCallback extends z0.e_2 {
    public TextureReleaseCallback(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        super(processor, null, texture, surface);
    }
}
