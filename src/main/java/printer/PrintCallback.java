/*
 * A one-argument Kotlin callback whose behaviour depends on kind. first and second hold captured
 * state, and the invoke argument is the input. Kind 0 serves the probe path of the printer
 * channel: once a printer is connected, it moves the follow-up work to the activity's executor.
 * Most other kinds are completion handlers that receive a Throwable, null on normal completion.
 * They copy the outcome to another deferred, a completer or a list of waiters, or unregister a
 * job. Kind 4 instead returns a merged camera config.
 */
package printer;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;

import h8.j_2;

import app.camera.i2_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import p0.b0_2;
import p0.u2_2;

import t1.i_2;

import z.c3_2;
import z.v1_2;

public final class PrintCallback implements Function1 {
    public final Object first;
    public final Object second;
    public final int kind;

    public PrintCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) first;
                j_2 callback = (j_2) second;
                PrinterSdk.Printer printer = (PrinterSdk.Printer) o;
                // The work is queued on the activity's executor instead of running inside the
                // SDK's connection callback.
                activity.executor.execute(new a1.g_2(printer, activity, callback, 15));
                return Unit.INSTANCE;
            }

            case 1: {
                Deferred deferred = (Deferred) first;
                CompletableDeferred destination = (CompletableDeferred) second;
                Throwable error = (Throwable) o;
                if (error != null) {
                    // Mirrors deferred into destination: cancellation stays cancellation and other
                    // errors complete exceptionally. getCompleted is read only when the error is
                    // null, which is valid because the handler runs after deferred has finished.
                    if (error instanceof CancellationException) {
                        destination.cancel((CancellationException) error);
                    } else {
                        destination.completeExceptionally(error);
                    }
                } else {
                    destination.complete(deferred.getCompleted());
                }
                return Unit.INSTANCE;
            }

            case 2: {
                i_2 completer = (i_2) first;
                CompletableDeferred job = (CompletableDeferred) second;
                Throwable error = (Throwable) o;
                if (error != null) {
                    if (error instanceof CancellationException) {
                        completer.b();
                    } else {
                        completer.c(error);
                    }
                } else {
                    // Same three-way split as kind 1, sent to the completer's b, c and a methods
                    // in turn.
                    completer.a(job.getCompleted());
                }
                return Unit.INSTANCE;
            }

            case 3: {
                v.g_2 owner = (v.g_2) first;
                v.f_2 item = (v.f_2) second;
                Throwable error = (Throwable) o;
                // The error is ignored; owner.b receives item whatever the outcome.
                owner.b.invoke(item);
                return Unit.INSTANCE;
            }

            case 4: {
                HashMap configs = (HashMap) first;
                b0_2 camera = (b0_2) second;
                i2_2 useCase = (i2_2) o;
                Object value = configs.get(useCase);
                // A use case with no entry in configs throws instead of passing null into p.
                if (value == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                v0.d_2 pair = (v0.d_2) value;
                u2_2 merged = useCase.p(camera, pair.a, pair.b);
                return merged;
            }

            case 5: {
                v9.d_2 dispatcher = (v9.d_2) first;
                p5.b_2 task = (p5.b_2) second;
                Throwable error = (Throwable) o;
                // Whatever the outcome, the pending task is removed from dispatcher.k so it cannot
                // run after completion.
                dispatcher.k.removeCallbacks(task);
                return Unit.INSTANCE;
            }

            case 6: {
                List waiters = (List) first;
                v1_2 owner = (v1_2) second;
                Throwable error = (Throwable) o;
                // Fails every waiter with the error or completes each with Unit, so no waiter is
                // left hanging.
                if (error != null) {
                    Iterator iterator = waiters.iterator();
                    while (iterator.hasNext()) {
                        ((CompletableDeferred) iterator.next()).completeExceptionally(error);
                    }
                } else {
                    for (CompletableDeferred waiter : (List<CompletableDeferred>) waiters) {
                        waiter.complete(Unit.INSTANCE);
                    }
                }
                // The finished waiters leave owner.f only under lock d, the same lock guarding
                // that list elsewhere in owner.
                synchronized (owner.d) {
                    owner.f.removeAll(waiters);
                }
                return Unit.INSTANCE;
            }

            default: {
                c3_2 owner = (c3_2) first;
                Job job = (Job) second;
                Throwable error = (Throwable) o;
                // Unregisters the finished job from owner.jobs under lock k; the error is not
                // examined.
                synchronized (owner.k) {
                    owner.jobs.remove(job);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
