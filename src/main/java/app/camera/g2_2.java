package app.camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import camera.OutputTransform;

/**
 * A surface request under its short names: b is the resolution, a(...) provides the surface, and
 * b(executor, listener) tells the listener the input's transformation.
 */
public final class g2_2 extends InputSurfaceRequest {
    public final Size b;
    private final OutputTransform transformation;

    public g2_2(Size resolution, boolean isPrimary, z0.m_2 target, OutputTransform transformation) {
        super(resolution, isPrimary, target);
        this.b = resolution;
        this.transformation = transformation;
    }

    public void a(Surface surface, Executor executor, g2.a_2 resultListener) {
        provideSurface(surface, executor, resultListener);
    }

    /** listener gets the transformation of the requested input, on executor. */
    public void b(Executor executor, g2.a_2 listener) {
        executor.execute(() -> listener.accept(transformation));
    }
}
