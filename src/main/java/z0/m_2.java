package z0;

import android.util.Size;

import java.util.concurrent.CompletableFuture;

import app.camera.InputSurfaceRequest;
import printer.PrintMethodHandler;

/**
 * The surface of an edge, provided later by its consumer's request: surfaceFuture() completes with
 * it, through the completer o. provider is the request that met it.
 */
public final class m_2 {
    public t1.i_2 o;
    public volatile InputSurfaceRequest provider;
    public final Size size;
    public final int format;
    private final CompletableFuture<Object> future;

    public m_2(Size size, int format) {
        this.size = size;
        this.format = format;
        future = t1.i_2.getFuture(new PrintMethodHandler(8, this));
    }

    public CompletableFuture<Object> surfaceFuture() {
        return future;
    }

    /** Lets the surface go: an open request can no longer be met, and a provider hears its surface was used. */
    public void close() {
        o.c(new IllegalStateException("The surface is closed."));
        InputSurfaceRequest request = provider;
        if (request != null) {
            request.finish();
        }
    }
}
