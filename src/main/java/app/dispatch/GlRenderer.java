/*
 * Extends the base renderer with a second input texture for dual-camera drawing. i() runs the base
 * setup, then takes the base's thread and texture as the primary and creates the secondary. j()
 * deletes the secondary, only when initialized is set, before the base teardown.
 */
package app.dispatch;

import android.opengl.GLES20;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

/** The GL renderer of a dual camera: a primary and a secondary input texture. */
public final class GlRenderer extends z0.g_2 {
    public final AtomicBoolean initialized = a;
    public Thread glThread;
    public int primaryTextureId = -1;
    public int secondaryTextureId = -1;

    @Override
    public void i() {
        super.i();
        glThread = c;
        primaryTextureId = m;
        secondaryTextureId = newTexture();
    }

    public void registerOutputSurface(Surface surface) {
        g(surface);
    }

    @Override
    public void j() {
        if (initialized.get()) {
            GLES20.glDeleteTextures(1, new int[]{secondaryTextureId}, 0);
        }
        super.j();
    }
}
