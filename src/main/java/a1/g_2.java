package a1;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import printer.DeferredAction;

/**
 * A task whose kind picks what it runs. Kind 15 runs on the activity's executor with the connected
 * printer (first), the activity (second) and the probe's result (third): the printer is available
 * when it reports no error state, and the answer is posted to the main thread.
 */
public final class g_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public g_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        PrinterSdk.Printer printer = (PrinterSdk.Printer) first;
        MainActivity activity = (MainActivity) second;
        boolean available = MainActivity.printerErrorCode(printer) == null;
        activity.mainHandler.post(new DeferredAction(0, third, MapsKt.mapOf(new Pair("available", available))));
    }
}
