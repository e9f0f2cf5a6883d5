package n8;

import kotlin.jvm.functions.Function1;

/** The outcome of a call: the value b, or the error c when d (failure) is set. */
public final class o1_2 {
    public final Object b;
    public final Throwable c;
    public final boolean d;

    private o1_2(Object value, Throwable error) {
        this.b = value;
        this.c = error;
        this.d = error != null;
    }

    /** Fails the callback with error. */
    public static void a(Throwable error, Function1 callback) {
        callback.invoke(new o1_2(null, error));
    }

    /** Completes the callback with value. */
    public static void b(Object value, Function1 callback) {
        callback.invoke(new o1_2(value, null));
    }
}
