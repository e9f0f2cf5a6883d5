/*
 * Implements several callback interfaces in one class: kind selects the behaviour of complete()
 * and k(), and target holds the object each acts on. With a MainActivity target, it serves two
 * method-channel calls. probe reports availability only on devices whose manufacturer or brand is
 * SUNMI. printBitmapBatch claims the activity's connecting flag, validates the image list and
 * paper width, and hands off to connectPrinter with a PrintDispatch. Each printBitmapBatch
 * rejection answers through result.success with an error map rather than result.error.
 */
package printer;

import android.os.Build;
import android.util.Log;

import com.brinoto.pos.MainActivity;

import app.callback.i0_2;
import app.callback.l1_2;
import app.callback.m3_2;

import i8.MethodCallHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import p0.i1_2;
import p0.j1_2;

import t1.i_2;
import t1.j_2;

import coroutines.b0_2;
import coroutines.l0_2;

import z0.m_2;
import z0.o_2;

public final class PrintMethodHandler implements MethodCallHandler, j_2, i1_2 {
    public final Object target;
    public final int kind;

    public PrintMethodHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void complete() {
        // Kind 5 warns when no listener is pending but still calls c() inside lock b; every other
        // kind completes the target deferred with Unit.
        switch (kind) {
            case 5:
                v0.g_2 screenFlash = (v0.g_2) target;
                synchronized (screenFlash.b) {
                    if (screenFlash.d == null) {
                        android.support.v4.media.session.a_2.warn("ScreenFlashWrapper",
                                "apply: pendingListener is null!");
                    }
                    screenFlash.c();
                }
                break;

            default:
                ((CompletableDeferred) target).complete(Unit.INSTANCE);
        }
    }

    @Override
    public final void e(j1_2 imageReader) {
        l0_2 owner = (l0_2) target;
        try {
            // A null image means none is ready. An IllegalStateException from the reader is only
            // logged, so the callback never throws.
            j0.j1_2 image = imageReader.acquireLatestImage();
            if (image != null) {
                owner.c.invoke(image);
            }
        } catch (IllegalStateException unused) {
            if (android.support.v4.media.session.a_2.isCameraErrorLoggable()) {
                Log.e("CXCP", "Failed to acquire latest image");
            }
        }
    }

    @Override
    public final Object k(i_2 completer) {
        // Each kind links the completer to its target and returns a label string. Kind 2 does it
        // through a completion handler on the job, kind 3 through a launched coroutine, and kind 8
        // and the default by storing it in a field.
        switch (kind) {
            case 2:
                Job job = (Job) target;
                job.invokeOnCompletion(new m3_2(10, completer));
                return "Job.asListenableFuture";

            case 3:
                b0_2 cameraPresence = (b0_2) target;
                BuildersKt.launch(cameraPresence.o, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new i0_2(cameraPresence, completer, null, 12));
                return "FetchData for PipeCameraPresence0";

            case 8:
                m_2 future = (m_2) target;
                future.o = completer;
                return "SettableFuture hashCode: " + future.hashCode();

            default:
                ((o_2) target).t = completer;
                return "SurfaceOutputImpl close future complete";
        }
    }

    @Override
    public final void onMethodCall(i8.MethodCall call, i8.MethodResult result) {
        // Channel use requires target to be the MainActivity.
        MainActivity mainActivity = (MainActivity) target;
        String str = call.method;
        if (str.equals("probe")) {
            // ignoreCase true matches SUNMI in any letter case, so Sunmi counts too.
            boolean isSunmi = StringsKt.equals(Build.MANUFACTURER, "SUNMI", true) || StringsKt.equals(Build.BRAND, "SUNMI", true);
            if (isSunmi) {
                h8.j_2 callback = (h8.j_2) result;
                // The result is also an h8.j_2, so the connection callbacks can answer it: l1_2
                // kind 6 and PrintCallback kind 0 for a found printer.
                mainActivity.connectPrinter(new l1_2(6, callback), new PrintCallback(0, mainActivity, callback));
                return;
            }
            // Other devices get {available: false} without any SDK call.
            Map map = MapsKt.mapOf(new Pair("available", Boolean.FALSE));
            result.success(map);
            return;
        } else if (str.equals("printBitmapBatch")) {
            AtomicBoolean atomicBoolean = mainActivity.connecting;
            boolean isSunmi = StringsKt.equals(Build.MANUFACTURER, "SUNMI", true) || StringsKt.equals(Build.BRAND, "SUNMI", true);
            if (!isSunmi) {
                result.success(MainActivity.errorResult("printer_unavailable"));
                return;
            } else if (!atomicBoolean.compareAndSet(false, true)) {
                result.success(MainActivity.errorResult("printer_busy"));
                return;
            } else {
                List<byte[]> list = (List<byte[]>) call.argument("images");
                Integer paperWidthPixels = (Integer) call.argument("paperWidthPixels");
                // An absent paperWidthPixels means 384.
                int intValue = paperWidthPixels != null ? paperWidthPixels : 384;
                boolean valid = false;
                // The batch must hold 1 to 128 images and the width must lie in 1 to 576: 576
                // passes, while 577 or 0 yields invalid_bitmap.
                if (list != null && !list.isEmpty() && list.size() <= 128 && 1 <= intValue && intValue < 577) {
                    valid = true;
                    if (!list.isEmpty()) {
                        Iterator<byte[]> it = list.iterator();
                        while (it.hasNext()) {
                            byte[] bytes = it.next();
                            // Each image must be non-empty and at most 8 MiB
                            if (bytes.length == 0 || bytes.length > 8388608) {
                                valid = false;
                                break;
                            }
                        }
                    }
                }
                if (valid) {
                    h8.j_2 callback = (h8.j_2) result;
                    mainActivity.connectPrinter(new d0.a_2(6, mainActivity, callback),
                            new PrintDispatch(mainActivity, list, intValue, callback));
                    return;
                }
                // No print task will run on this path, so the claim taken above must be released
                // here.
                atomicBoolean.set(false);
                result.success(MainActivity.errorResult("invalid_bitmap"));
                return;
            }
        } else {
            // Any other method name is reported as not implemented.
            result.notImplemented();
            return;
        }
    }
}
