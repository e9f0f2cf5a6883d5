package q7;

import android.os.Handler;
import android.os.Looper;

import printer.DeferredAction;

/**
 * Answers a method call on the main thread, whatever thread the answer comes from: each answer is
 * posted there and handed to b.
 */
public final class m_2 implements i8.MethodResult {
    public final i8.MethodResult b;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public m_2(i8.MethodResult result) {
        this.b = result;
    }

    @Override
    public void success(Object result) {
        handler.post(new DeferredAction(4, this, result));
    }

    @Override
    public void error(String code, String message, Object details) {
        handler.post(() -> b.error(code, message, details));
    }

    @Override
    public void notImplemented() {
        handler.post(b::notImplemented);
    }
}
