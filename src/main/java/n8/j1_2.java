package n8;

import android.util.Log;

/** Reports that a call to Dart failed. */
public final class j1_2 {
    private j1_2() {
    }

    public static void a(String methodName, Throwable error) {
        Log.e("CameraXProxyApi", methodName + " failed: " + error.getMessage(), error);
    }
}
