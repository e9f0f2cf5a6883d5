package app.callback;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A completion handler whose work is chosen by kind; target holds what that kind completes. */
public final class m3_2 implements Function1 {
    public final int kind;
    public final Object target;

    public m3_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object cause) {
        switch (kind) {
            case 10: {
                // A job's end completes the future: cancelled, failed, or done with no value.
                t1.i_2 completer = (t1.i_2) target;
                if (cause instanceof CancellationException) {
                    completer.b();
                } else if (cause != null) {
                    completer.c((Throwable) cause);
                } else {
                    completer.a(null);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
