package io.flutter.view;

import android.util.Log;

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
        ((k9.l_2) callback).f(new ChannelError(code, message, details));
    }
}
