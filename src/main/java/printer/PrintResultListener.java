/*
 * Receives the outcome of a printer transaction, cancels the pending timeout, and passes a success
 * map or an error-code map to the shared PrintCompletion.
 */
package printer;

import com.brinoto.pos.MainActivity;
import com.sunmi.printerx.PrinterSdk;
import com.sunmi.printerx.api.PrintResult;

import java.util.Locale;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import regex.Strings;

public final class PrintResultListener extends PrintResult {
    public final MainActivity activity;
    public final DeferredAction timeout;
    public final PrintCompletion completion;
    public final PrinterSdk.Printer printer;

    public PrintResultListener(MainActivity mainActivity, DeferredAction timeoutTask, PrintCompletion printCompletion,
            PrinterSdk.Printer printer) {
        this.activity = mainActivity;
        this.timeout = timeoutTask;
        this.completion = printCompletion;
        this.printer = printer;
    }

    @Override
    public final void onResult(int resultCode, String message) {
        // Removing the timeout first stops it from sending a second, stale result, which
        // PrintCompletion would drop anyway.
        activity.mainHandler.removeCallbacks(timeout);
        PrintCompletion callback = completion;
        if (resultCode == 0) {
            callback.invoke(MapsKt.mapOf(new Pair("success", Boolean.TRUE)));
            return;
        }
        // The printer's reported error code wins; the message text is read only when it has none.
        String code = MainActivity.printerErrorCode(printer);
        if (code == null) {
            // Upper-casing with Locale.ROOT keeps keyword matching independent of the device
            // locale; a null message becomes an empty string.
            String upper = message != null ? message.toUpperCase(Locale.ROOT) : null;
            if (upper == null) {
                upper = "";
            }
            // Keywords are tried in order PAPER, HEAT or HOT, COVER, BUSY, so the first match
            // decides; no match gives communication_error.
            upper = Strings.contains(upper, "PAPER") ? "paper_out"
                    : (Strings.contains(upper, "HEAT") || Strings.contains(upper, "HOT") ? "overheated"
                    : (Strings.contains(upper, "COVER") ? "cover_open"
                    : (Strings.contains(upper, "BUSY") ? "printer_busy"
                    : "communication_error")));
            code = upper;
        }

        callback.invoke(MainActivity.errorResult(code));
    }
}
