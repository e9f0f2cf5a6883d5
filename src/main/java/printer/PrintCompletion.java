/*
 * Finish handler for two unrelated flows, chosen by kind, holding four captured objects. Kind 0
 * closes a print job started by BitmapPrintTask. It accepts the result map from whichever reporter
 * calls first, frees the decoded bitmaps, clears the activity's connecting flag and posts the map
 * to the channel callback. The other kind handles a finished deferred: a d1_2 error whose i equals
 * 3 relaunches work through y1_2, and any other outcome is copied into request.d.
 */
package printer;

import android.graphics.Bitmap;

import com.brinoto.pos.MainActivity;

import h8.j_2;

import app.camera.d1_2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import z.a2_2;
import z.l2_2;
import z.w1_2;
import z.y1_2;

public final class PrintCompletion implements Function1 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;
    public final Object fourth;

    public PrintCompletion(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) first;
                ArrayList bitmaps = (ArrayList) second;
                MainActivity activity = (MainActivity) third;
                j_2 callback = (j_2) fourth;
                Map map = (Map) obj;
                // Only the first result is delivered; later ones are ignored
                if (atomicBoolean.compareAndSet(false, true)) {
                    // The isRecycled check skips bitmaps already freed. An empty list, as when the
                    // printer reported an error before any decode, simply skips the loop.
                    int size = bitmaps.size();
                    int index = 0;
                    while (index < size) {
                        Object item = bitmaps.get(index);
                        index++;
                        Bitmap bitmap = (Bitmap) item;
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    // Clearing connecting lets the next printBitmapBatch call pass its busy check;
                    // the done flag makes this happen once per job.
                    activity.connecting.set(false);
                    // Posting a kind 0 DeferredAction makes callback.success run on the main
                    // handler rather than on the reporting thread.
                    activity.mainHandler.post(new DeferredAction(0, callback, map));
                }
                return Unit.INSTANCE;
            }

            default: {
                a2_2 control = (a2_2) first;
                Deferred deferred = (Deferred) second;
                w1_2 request = (w1_2) third;
                l2_2 config = (l2_2) fourth;
                Throwable error = (Throwable) obj;
                // This case launches y1_2 on scope control.b.e and does not complete request.d
                // here.
                if (error instanceof d1_2 && ((d1_2) error).i == 3) {
                    BuildersKt.launch(control.b.e, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new y1_2(control, config, request, null));
                } else {
                    CompletableDeferred result = request.d;
                    // Cancellation is passed on as cancellation, other errors complete
                    // exceptionally, and a null error copies the finished value of deferred.
                    if (error != null) {
                        if (error instanceof CancellationException) {
                            result.cancel((CancellationException) error);
                        } else {
                            result.completeExceptionally(error);
                        }
                    } else {
                        result.complete(deferred.getCompleted());
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
