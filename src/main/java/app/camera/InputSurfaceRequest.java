package app.camera;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import printer.DeferredAction;

/**
 * A request for a surface of the given resolution, met by provideSurface; the surface becomes the
 * one of the edge that asked (target). isPrimary tells a dual camera's primary input from the
 * secondary.
 */
public class InputSurfaceRequest {
    public final Size resolution;
    public final boolean isPrimary;
    private final z0.m_2 target;
    private Surface surface;
    private Executor resultExecutor;
    private g2.a_2 resultListener;

    public InputSurfaceRequest(Size resolution, boolean isPrimary, z0.m_2 target) {
        this.resolution = resolution;
        this.isPrimary = isPrimary;
        this.target = target;
    }

    /**
     * Meets the request with surface. resultListener hears on executor, as a {@link j0.e_2}, when
     * the edge is done with it; at once when the request was cancelled or already met.
     */
    public void provideSurface(Surface surface, Executor executor, g2.a_2 resultListener) {
        int code;
        synchronized (this) {
            if (target.o.a(surface)) {
                this.surface = surface;
                this.resultExecutor = executor;
                this.resultListener = resultListener;
                target.provider = this;
                return;
            }
            code = this.surface == null ? 1 : 3;
        }
        executor.execute(new DeferredAction(3, resultListener, new j0.e_2(code, surface)));
    }

    /** Declines the request: no surface will be provided. False when one already was. */
    public boolean markUnused() {
        return target.o.b();
    }

    /** The edge is done with the surface: the provider hears it was used. */
    public void finish() {
        Executor executor;
        g2.a_2 listener;
        synchronized (this) {
            executor = resultExecutor;
            listener = resultListener;
            resultListener = null;
        }
        if (listener != null) {
            executor.execute(new DeferredAction(3, listener, new j0.e_2(0, surface)));
        }
    }
}
