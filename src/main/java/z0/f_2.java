package z0;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.ReleasableResource;
import app.effects.OutputSurfaceTarget;
import camera.OutputTransform;

/**
 * The GL surface processor. On its own GL thread (handler d, executor c) its renderer a_3 draws
 * each input frame into every output surface in h. i counts the input surfaces in use, k holds the
 * snapshots asked for, l is the input's transformation. Released, it frees the GL resources once
 * no input surface is in use.
 */
public class f_2 implements SurfaceTexture.OnFrameAvailableListener, ReleasableResource {
    public final g_2 a_3;
    public final t0.e_2 c;
    public final Handler d;
    public final Map<Object, Surface> h = new LinkedHashMap<>();
    public int i;
    public final List<a_2> k = new ArrayList<>();
    public volatile OutputTransform l;
    public final AtomicBoolean released = new AtomicBoolean(false);
    private final HandlerThread thread;
    private final float[] textureMatrix = new float[16];
    private boolean releaseRequested;

    public f_2() {
        this(new g_2());
    }

    /** Starts the GL thread and sets the renderer up on it, waiting until it is ready. */
    protected f_2(g_2 renderer) {
        a_3 = renderer;
        thread = new HandlerThread("GL Thread");
        thread.start();
        d = new Handler(thread.getLooper());
        c = new t0.e_2(d);
        CompletableFuture<Object> ready = new CompletableFuture<>();
        c.execute(() -> {
            try {
                renderer.i();
                ready.complete(null);
            } catch (RuntimeException e) {
                ready.completeExceptionally(e);
            }
        });
        try {
            ready.join();
        } catch (RuntimeException e) {
            thread.quitSafely();
            throw new IllegalStateException("Failed to create the GL processor", e.getCause());
        }
    }

    /** Runs task on the GL thread, or onFailure instead when the processor is released or its thread gone. */
    public void execute(Runnable task, Runnable onFailure) {
        try {
            c.execute(() -> {
                if (released.get()) {
                    onFailure.run();
                } else {
                    task.run();
                }
            });
        } catch (RejectedExecutionException e) {
            android.support.v4.media.session.a_2.warn("DefaultSurfaceProcessor", "Unable to executor runnable", e);
            onFailure.run();
        }
    }

    /** An output asked to close: it is closed and its surface no longer drawn into. Runs on the GL thread. */
    public void removeOutput(Object output) {
        ((OutputSurfaceTarget) output).close();
        Surface surface = h.remove(output);
        if (surface != null) {
            a_3.k(surface);
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (released.get()) {
            return;
        }
        texture.updateTexImage();
        texture.getTransformMatrix(textureMatrix);
        boolean mirrored = l != null && l.mirroring;
        for (Surface surface : h.values()) {
            a_3.h(surface, texture.getTimestamp(), new int[]{a_3.m}, new float[][]{textureMatrix}, mirrored);
        }
    }

    /** The input surfaces in use. */
    protected int inputs() {
        return i;
    }

    /** Counts an input surface as no longer in use. */
    protected void inputReleased() {
        i--;
    }

    @Override
    public void release() {
        if (released.getAndSet(true)) {
            return;
        }
        c.execute(() -> {
            releaseRequested = true;
            o();
        });
    }

    /** Frees everything once release was asked for and no input surface is in use. Runs on the GL thread. */
    public void o() {
        if (!releaseRequested || inputs() > 0) {
            return;
        }
        for (Object output : h.keySet()) {
            ((OutputSurfaceTarget) output).close();
        }
        h.clear();
        for (a_2 request : k) {
            request.c.c(new IllegalStateException("Failed to snapshot: the GL processor is released."));
        }
        k.clear();
        a_3.j();
        thread.quitSafely();
    }
}
