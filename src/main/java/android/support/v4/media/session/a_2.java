package android.support.v4.media.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Logging and thread helpers shared by the camera code.
 */
public final class a_2 {
    private a_2() {
    }

    /** Whether debug messages of the tag are logged. */
    public static boolean isDebugLoggable(String tag) {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    /** Whether camera errors are logged. */
    public static boolean isCameraErrorLoggable() {
        return Log.isLoggable("CXCP", Log.ERROR);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /** Refuses a call made off the main thread. */
    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }

    /** Runs the task on the main thread. */
    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
