package app.callback;

import function.Supplier;
import kotlin.Unit;
import x8.u_2;

/**
 * A callback whose kind picks what it does. Kind 6 is the probe's answer when no printer could be
 * connected: the printer is not available.
 */
public final class l1_2 implements Supplier {
    public final int kind;
    public final Object target;

    public l1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object a() {
        ((h8.j_2) target).c(u_2.k(new w8.g_2("available", Boolean.FALSE)));
        return Unit.INSTANCE;
    }
}
