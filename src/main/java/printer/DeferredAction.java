/*
 * Packs many small deferred jobs into one Runnable: kind picks the branch in run(), and first and
 * second carry that branch's two arguments, cast back to the types it expects. The printer flow
 * uses two kinds. Kind 0 delivers a result map to a method-channel callback. Kind 2, built by the
 * three-argument constructor, reports the printer's current error as a timeout result. The other
 * kinds forward values to camera, font, executor and surface helpers. A wrong pairing of kind and
 * arguments fails with ClassCastException only when run() executes.
 */
package printer;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Size;
import android.view.Surface;

import b1.i_2;

import c0.i1_2;
import c0.j1_2;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;

import h8.j_2;

import app.camera.g2_2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;
import q7.m_2;

import coroutines.n_2;

import z.h3_2;

import z0.o_2;

public final class DeferredAction implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public DeferredAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                j_2 callback = (j_2) first;
                Map map = (Map) second;
                // PrintCompletion posts this kind through the activity's main handler, so success
                // runs on that handler's thread.
                callback.success(map);
                return;
            }

            case 1: {
                AtomicBoolean done = (AtomicBoolean) first;
                Function0 action = (Function0) second;
                // compareAndSet lets only the first run invoke action; later runs see true and do
                // nothing.
                if (done.compareAndSet(false, true)) {
                    action.invoke();
                }
                return;
            }

            case 2: {
                PrintCompletion completion = (PrintCompletion) first;
                // If the printer already answered, PrintCompletion's own done flag turns this
                // report into a no-op.
                String code = MainActivity.printerErrorCode((PrinterSdk.Printer) second);
                completion.invoke(MainActivity.errorResult(code == null ? "communication_error" : code));
                return;
            }

            case 3:
                ((g2.a_2) first).accept((j0.e_2) second);
                return;

            case 4:
                ((m_2) first).b.success(second);
                return;

            case 5:
                ((w8.e_2) first).d((Typeface) second);
                return;

            case 6: {
                n_2 callbacks = (n_2) first;
                CameraCaptureSession session = (CameraCaptureSession) second;
                callbacks.a.onCaptureSequenceAborted(session, -1);
                return;
            }

            case 7:
                ((i1_2) first).v((j1_2) second);
                return;

            case 8: {
                Surface surface = (Surface) first;
                SurfaceTexture texture = (SurfaceTexture) second;
                // The Surface is released before the SurfaceTexture it was built on.
                surface.release();
                texture.release();
                return;
            }

            case 9: {
                h3_2 executor = (h3_2) first;
                Runnable runnable = (Runnable) second;
                ThreadLocal marker = executor.c;
                // Marks the current thread while the task runs
                marker.set(Boolean.TRUE);
                try {
                    runnable.run();
                } finally {
                    // finally clears the marker even if the task throws, so the thread is not left
                    // marked for later work.
                    marker.remove();
                }
                return;
            }

            case 10: {
                z0.f_2 processor = (z0.f_2) first;
                z0.a_2 item = (z0.a_2) second;
                // Appends the item to the processor's list k.
                processor.k.add(item);
                return;
            }

            case 11: {
                z0.f_2 processor = (z0.f_2) first;
                o_2 output = (o_2) second;
                // Obtains a Surface for the output on executor c, hands it to renderer a_3, then
                // records the output-to-surface pair in map h.
                Surface surface = output.b(processor.c, new a1.h_2(4, processor, output));
                processor.a_3.g(surface);
                processor.h.put(output, surface);
                return;
            }

            case 12: {
                z0.f_2 processor = (z0.f_2) first;
                g2_2 request = (g2_2) second;
                // Counts the request in i, then creates a SurfaceTexture over renderer texture m
                // sized to the requested Size. It wraps that texture in a Surface and hands it to
                // the request. Frame callbacks go to processor on handler d.
                processor.i++;
                z0.g_2 renderer = processor.a_3;
                i_2.d(renderer.a, true);
                i_2.c(renderer.c);
                int textureId = renderer.m;
                SurfaceTexture texture = new SurfaceTexture(textureId);
                Size size = request.b;
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                t0.e_2 executor = processor.c;
                request.b(executor, new a1.f_2(20, processor, request));
                request.a(surface, executor, new z0.e_2(processor, request, texture, surface));
                texture.setOnFrameAvailableListener(processor, processor.d);
                return;
            }

            default: {
                // Every kind above 12 lands here: it wraps output in a j0.j_2 and passes that to
                // whichever consumer the AtomicReference holds at run time.
                o_2 output = (o_2) first;
                ((g2.a_2) ((AtomicReference) second).get()).accept(new j0.j_2(output));
                return;
            }
        }
    }

    // Timeout task that reports the printer's current error state.
    public DeferredAction(PrintCompletion completion, MainActivity activity, PrinterSdk.Printer printer) {
        // Kind 2 sends run() to the timeout branch, which reads the printer stored in second.
        kind = 2;
        first = completion;
        second = printer;
    }
}
