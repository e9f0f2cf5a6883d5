package app.callback;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * A callback whose kind picks what it does. Kind 6 is the probe's answer when no printer could be
 * connected: the printer is not available.
 */
public final class l1_2 implements Function0 {
    public final int kind;
    public final Object target;

    public l1_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        ((h8.j_2) target).success(MapsKt.mapOf(new Pair("available", Boolean.FALSE)));
        return Unit.INSTANCE;
    }
}
