package v;

import kotlin.jvm.functions.Function1;

/** Owns the handler b that each of its finished items is passed to. */
public final class g_2 {
    public final Function1 b;

    public g_2(Function1 handler) {
        this.b = handler;
    }
}
