package w8;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import printer.DeferredAction;

/** Told when a requested font has been loaded. */
public abstract class e_2 {

    /** The font was loaded. */
    public abstract void d(Typeface typeface);

    /** Hands typeface to {@link #d} on handler's thread (the main thread when handler is null). */
    public final void callbackSuccessAsync(Typeface typeface, Handler handler) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new DeferredAction(5, this, typeface));
    }
}
