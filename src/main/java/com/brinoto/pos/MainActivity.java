/*
 * Hosts the embedded Flutter engine and exposes a printer method channel whose handler is given
 * this activity. connectPrinter either reuses a cached printer or starts SDK discovery with a
 * 4-second timeout, and a shared flag keeps the failure from being reported twice.
 * printerErrorCode and toErrorCode turn a printer status into a short error code string.
 * errorResult wraps such a code into a failure map.
 */
package com.brinoto.pos;

import android.os.Handler;
import android.os.Looper;

import embedding.BaseActivity;
import embedding.FragmentHost;

import common.ReplyUtils;

import com.sunmi.printerx.PrinterSdk;

import channel.ChannelBinder;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import printer.DeferredAction;
import printer.PrintMethodHandler;
import printer.PrinterDiscoveryListener;

import regex.Strings;

import engine.FlutterEngine;

public final class MainActivity extends BaseActivity {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is a single background thread. onDestroy stops it with shutdownNow, so any queued work
     * is dropped when the activity goes away.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * When this is non-null, connectPrinter passes it straight to its callback and skips
     * discovery.
     */
    public PrinterSdk.Printer printer;

    /**
     * Builds a two-entry map, so errorResult("paper_out") gives {success=false,
     * errorCode=paper_out}.
     */
    public static Map errorResult(String code) {
        return MapsKt.mapOf(new Pair("success", Boolean.FALSE), new Pair("errorCode", code));
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        // Uses the held fragment field first and falls back to a fragment manager lookup by tag.
        // Plugins are registered unless a fragment is found whose delegate reports that the engine
        // came from the host.
        FragmentHost fragment = flutterFragment;
        if (fragment == null) {
            fragment = (FragmentHost) getHostFragmentManager().findFragmentByTag("flutter_fragment");
        }
        if (fragment == null || !fragment.delegate.engineFromHost) {
            ReplyUtils.registerPlugins(flutterEngine);
        }
        new ChannelBinder(
                flutterEngine.dartExecutor.binaryMessenger,
                "com.brinoto.pos/sunmi_printer"
        ).setMethodCallHandler(new PrintMethodHandler(0, this));
    }

    @Override
    public final void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    public final void connectPrinter(Function0 onError, Function1 onConnected) {
        PrinterSdk.Printer connectedPrinter = printer;
        if (connectedPrinter != null) {
            onConnected.invoke(connectedPrinter);
            return;
        }

        // The timeout action and the discovery listener share this flag. The compareAndSet below
        // runs onError only while the flag is still false, so this path reports the error at most
        // once.
        AtomicBoolean settled = new AtomicBoolean(false);
        DeferredAction timeout = new DeferredAction(1, settled, onError);
        // If discovery has not finished within 4000 ms, the posted timeout action runs on the main
        // thread.
        mainHandler.postDelayed(timeout, 4000L);
        try {
            PrinterSdk.getInstance().getPrinter(getApplicationContext(), new PrinterDiscoveryListener(settled, this, timeout, onConnected));
        } catch (Throwable connectError) {
            // A synchronous failure cancels the pending timeout first, so the timeout cannot fire
            // later for this attempt.
            mainHandler.removeCallbacks(timeout);
            if (settled.compareAndSet(false, true)) {
                onError.invoke();
            }
        }
    }

    /**
     * Any failure while querying the status maps to communication_error. If the status name is not
     * recognised, toErrorCode returns null, and so does this method.
     */
    public static String printerErrorCode(PrinterSdk.Printer printer) {
        try {
            return toErrorCode(printer.queryApi().getStatus().name());
        } catch (Throwable th) {
            return "communication_error";
        }
    }

    /**
     * Upper-cases the name with Locale.ROOT and tests keywords in a fixed order, where the first
     * match wins. "PAPER_OUT" gives paper_out, "COVER_OPEN" gives cover_open and "OVERHEATED"
     * gives overheated. A name containing PAPER, EMPTY and HOT still yields paper_out because
     * paper is tested first. Null becomes an empty string, which matches nothing, so the result is
     * null.
     */
    public static String toErrorCode(String str) {
        String upperCase;
        if (str != null) {
            Locale locale = Locale.ROOT;
            Intrinsics.checkNotNullExpressionValue(locale, "ROOT");
            upperCase = str.toUpperCase(locale);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        } else {
            upperCase = null;
        }
        if (upperCase == null) {
            upperCase = "";
        }
        return (Strings.contains(upperCase, "PAPER") && (Strings.contains(upperCase, "OUT") || Strings.contains(upperCase, "EMPTY"))) ? "paper_out" : (Strings.contains(upperCase, "HEAT") || Strings.contains(upperCase, "HOT")) ? "overheated" : (Strings.contains(upperCase, "COVER") && Strings.contains(upperCase, "OPEN")) ? "cover_open" : (Strings.contains(upperCase, "BUSY") || Strings.contains(upperCase, "PREPAR")) ? "printer_busy" : (Strings.contains(upperCase, "COMMUNICATION") || Strings.contains(upperCase, "OFFLINE") || Strings.contains(upperCase, "ABNORMAL") || Strings.contains(upperCase, "DISCONNECT")) ? "communication_error" : null;
    }
}
