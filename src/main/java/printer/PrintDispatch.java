/*
 * Receives the connected printer once connectPrinter succeeds. It then runs a BitmapPrintTask for
 * the saved images, width and callback on the activity's executor rather than inside this
 * callback.
 */
package printer;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;

import h8.j_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PrintDispatch implements Function1 {
    public final MainActivity activity;
    public final List<byte[]> items;
    public final int width;
    public final j_2 callback;

    public PrintDispatch(MainActivity mainActivity, List<byte[]> list, int width, j_2 callback) {
        this.activity = mainActivity;
        this.items = list;
        this.width = width;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a PrinterSdk.Printer; anything else fails the cast.
        PrinterSdk.Printer printer = (PrinterSdk.Printer) obj;
        MainActivity mainActivity = this.activity;
        mainActivity.executor.execute(new BitmapPrintTask(mainActivity, printer, this.items, this.width, callback));
        return Unit.INSTANCE;
    }
}
