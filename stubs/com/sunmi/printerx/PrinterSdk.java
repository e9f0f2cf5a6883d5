package com.sunmi.printerx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sunmi.printerx.api.LineApi;
import com.sunmi.printerx.api.QueryApi;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Sunmi printer SDK (com.sunmi.printerx), whose printer is a device. Discovery
 * answers the listener on the main thread, as a bound service does, as the system property
 * printerx.discovery says: "found" (when unset) hands over the built-in printer, "none" finds no
 * printer, "silent" never answers and "error" makes getPrinter throw.
 */
public final class PrinterSdk {
    private static final PrinterSdk INSTANCE = new PrinterSdk();

    private final Printer builtIn = new Printer();

    public static PrinterSdk getInstance() {
        return INSTANCE;
    }

    public void getPrinter(Context context, PrinterListen listener) {
        String discovery = System.getProperty("printerx.discovery", "found");
        if (discovery.equals("error")) {
            throw new IllegalStateException("Printer service is not available");
        }
        if (discovery.equals("silent")) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (discovery.equals("none")) {
                listener.onPrinters(Collections.emptyList());
            } else {
                listener.onDefPrinter(builtIn);
                listener.onPrinters(Collections.singletonList(builtIn));
            }
        });
    }

    /** Gets the printers discovery finds: the default one, then all of them. */
    public interface PrinterListen {
        void onDefPrinter(Printer printer);

        void onPrinters(List printers);
    }

    /** A connected printer: its state queries and its line printing. */
    public static final class Printer {
        private final QueryApi query = new QueryApi();
        private final LineApi line = new LineApi(query);

        public QueryApi queryApi() {
            return query;
        }

        public LineApi lineApi() {
            return line;
        }
    }
}
