/*
 * Accepts the first printer the SDK reports, either as the default printer or as the head of a
 * printer list. A shared resolved flag lets only one of these callbacks win. The winner cancels
 * the callback pending on the main handler, stores the printer on the activity and passes it to
 * onFound.
 */
package printer;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class PrinterDiscoveryListener implements PrinterSdk.PrinterListen {
    public final AtomicBoolean resolved;
    public final MainActivity activity;
    public final DeferredAction callback;
    public final Function1 onFound;

    public PrinterDiscoveryListener(AtomicBoolean resolved, MainActivity activity, DeferredAction callback,
            Function1 onFound) {
        this.resolved = resolved;
        this.activity = activity;
        this.callback = callback;
        this.onFound = onFound;
    }

    @Override
    public final void onDefPrinter(PrinterSdk.Printer printer) {
        // A null printer leaves resolved false, so a later onPrinters call can still resolve.
        if (printer != null && resolved.compareAndSet(false, true)) {
            MainActivity mainActivity = activity;
            // The pending callback is cancelled before onFound so it cannot fire after a printer
            // was found.
            mainActivity.mainHandler.removeCallbacks(callback);
            mainActivity.printer = printer;
            onFound.invoke(printer);
        }
    }

    @Override
    public final void onPrinters(List list) {
        // A null list is ignored and leaves resolved unchanged.
        if (list != null) {
            // If firstOrNull returns null, resolved stays unset, so a later callback can still succeed.
            PrinterSdk.Printer printer = (PrinterSdk.Printer) CollectionsKt.firstOrNull(list);
            if (printer != null && this.resolved.compareAndSet(false, true)) {
                MainActivity mainActivity = this.activity;
                mainActivity.mainHandler.removeCallbacks(this.callback);
                mainActivity.printer = printer;
                this.onFound.invoke(printer);
            }
        }
    }
}
