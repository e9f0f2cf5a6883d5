/*
 * Prints a batch of encoded images on a printerx SDK printer; PrintDispatch runs it on the
 * activity's executor. It first checks the printer's error state, then decodes every image and
 * rejects any that fails to decode or is larger than 576 by 2000 pixels. Only then does it queue
 * the images, centered and dithered, in one transaction. One PrintCompletion owns the decoded
 * bitmaps and a done flag, and three reporters share it: the error path, the 60-second timeout
 * task and the PrintResultListener. Whichever reaches it first answers the caller.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.api.LineApi;
import com.sunmi.printerx.enums.Align;
import com.sunmi.printerx.enums.ImageAlgorithm;
import com.sunmi.printerx.style.BitmapStyle;

import h8.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapPrintTask implements Runnable {
    public final MainActivity activity;
    public final PrinterSdk.Printer printer;
    public final List<byte[]> bitmaps;
    public final int width;
    public final j_2 callback;

    public BitmapPrintTask(MainActivity activity, PrinterSdk.Printer printer, List<byte[]> bitmaps, int width,
            j_2 callback) {
        this.activity = activity;
        this.printer = printer;
        this.bitmaps = bitmaps;
        this.width = width;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PrinterSdk.Printer printer = this.printer;
        List<byte[]> iterable = this.bitmaps;
        int width = this.width;
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        MainActivity mainActivity = this.activity;
        // Kind 0 of PrintCompletion owns arrayList and atomicBoolean and recycles whatever bitmaps
        // the list holds when it finishes, so images decoded before a later failure are still
        // freed.
        PrintCompletion printCompletion = new PrintCompletion(atomicBoolean, arrayList, mainActivity, callback, 0);
        try {
            String str2 = MainActivity.printerErrorCode(printer);
            if (str2 != null) {
                printCompletion.invoke(MainActivity.errorResult(str2));
                return;
            }
            for (byte[] bArr : iterable) {
                // decodeByteArray yields null for bytes it cannot decode; the exception thrown
                // below is caught and reported as an error result.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                if (bitmap == null) {
                    throw new IllegalArgumentException("Invalid receipt bitmap");
                }
                if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || bitmap.getWidth() > 576
                        || bitmap.getHeight() > 2000) {
                    // This bitmap is not yet in arrayList, so it must be recycled here or the
                    // completion would never free it.
                    bitmap.recycle();
                    throw new IllegalArgumentException("Unsafe receipt bitmap dimensions");
                }
                arrayList.add(bitmap);
            }
            LineApi lineApi2 = printer.lineApi();
            lineApi2.enableTransMode(true);
            int size = arrayList.size();
            int index = 0;
            while (index < size) {
                Bitmap bitmap = arrayList.get(index);
                index++;
                // Images are shrunk but never enlarged: with width 384, a 576 x 1000 image prints
                // 384 wide and 1000*384/576 = 666 high after integer division, while a 300-wide
                // image stays 300.
                int printWidth = Math.min(width, bitmap.getWidth());
                BitmapStyle baseStyle = BitmapStyle.getStyle().setAlign(Align.CENTER)
                        .setAlgorithm(ImageAlgorithm.DITHERING).setWidth(printWidth);
                // A narrowed image keeps its aspect ratio.
                baseStyle = baseStyle.setHeight(bitmap.getHeight() * printWidth / bitmap.getWidth());
                lineApi2.printBitmap(bitmap, baseStyle);
            }
            lineApi2.autoOut();
            // The timeout is posted before printTrans so the listener always finds a posted task
            // to cancel, even if the result comes back at once.
            final DeferredAction dispatcher = new DeferredAction(printCompletion, mainActivity, printer);
            // Reports a failure if the printer does not answer within 60 seconds
            mainActivity.mainHandler.postDelayed(dispatcher, 60000L);
            lineApi2.printTrans(new PrintResultListener(mainActivity, dispatcher, printCompletion, printer));
            lineApi2.enableTransMode(false);
            return;
        } catch (Throwable error) {
            String code = MainActivity.printerErrorCode(printer);
            printCompletion.invoke(MainActivity.errorResult(code == null ? "communication_error" : code));
            return;
        }
    }
}
