/*
 * Wraps a Surface with its format, size, transform and sensor-to-buffer matrix for a processor to
 * draw into. The processor registers its executor and listener through getSurface; requestClose
 * then passes a close request to that listener on that executor, and close marks the output closed
 * and completes closeFuture through t.
 */
package z0;

import android.graphics.Matrix;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.effects.OutputSurfaceTarget;
import camera.OutputTransform;
import printer.DeferredAction;
import printer.PrintMethodHandler;

/** An output surface handed to a processor; closeFuture completes through the completer t once it is closed. */
public final class o_2 implements OutputSurfaceTarget {
    public final Surface a;
    public final int format;
    public final Size size;
    public final OutputTransform transform;
    public final Matrix sensorToBufferTransform;
    /**
     * Completer of closeFuture; close() completes it with null.
     */
    public t1.i_2 t;
    public final CompletableFuture<Object> closeFuture;
    private Executor executor;
    private g2.a_2 listener;
    private boolean closed;

    public o_2(Surface surface, int format, Size size, OutputTransform transform, Matrix sensorToBufferTransform) {
        this.a = surface;
        this.format = format;
        this.size = size;
        this.transform = transform;
        this.sensorToBufferTransform = sensorToBufferTransform;
        closeFuture = t1.i_2.getFuture(new PrintMethodHandler(0, this));
    }

    /** The surface to draw into; listener hears close requests ({@link j0.j_2}) on executor. */
    public synchronized Surface b(Executor executor, g2.a_2 listener) {
        this.executor = executor;
        this.listener = listener;
        return a;
    }

    @Override
    public Surface getSurface(Executor executor, g2.a_2 listener) {
        return b(executor, listener);
    }

    /** Asks the processor drawing into this output to close it. */
    public void requestClose() {
        AtomicReference<g2.a_2> current;
        // The listener is read under the lock, but executor.execute runs outside it, so the close
        // task never runs while this object's monitor is held.
        synchronized (this) {
            // No request goes out once closed or before a listener is registered.
            if (closed || listener == null) {
                return;
            }
            current = new AtomicReference<>(listener);
        }
        executor.execute(new DeferredAction(13, this, current));
    }

    @Override
    public void close() {
        synchronized (this) {
            // closed makes close idempotent, so t is completed once.
            if (closed) {
                return;
            }
            closed = true;
        }
        t.a(null);
    }
}
