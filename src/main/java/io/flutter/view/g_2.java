package io.flutter.view;

import android.util.Log;

import kotlin.jvm.functions.Function1;
import messaging.ChannelError;

public final class g_2 {
    private g_2() {
    }

    /** The text followed by the number. */
    public static String f(int value, String text) {
        return text + value;
    }

    /**
     * Fails a pigeon call of the API className: the callback (a function of one argument) gets
     * the error made of code, message and details.
     */
    public static void p(String code, String message, String details, String className, Object callback) {
        Log.w("PigeonApi", className + ": " + code + ": " + message);
        ((Function1) callback).invoke(new ChannelError(code, message, details));
    }
}
