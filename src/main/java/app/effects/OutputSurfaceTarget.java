package app.effects;

import android.view.Surface;

import java.util.concurrent.Executor;

/** A surface a processor draws an output into; it may ask, through the listener, to be closed. */
public interface OutputSurfaceTarget {
    /** The surface to draw into; listener hears close requests on executor. */
    Surface getSurface(Executor executor, g2.a_2 listener);

    /** Stops using the surface. */
    void close();
}
