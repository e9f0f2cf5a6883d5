package n2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** A collector that hands each value, changed as kind says, on to downstream. */
public final class o_2 implements x9.h_2 {
    private final x9.h_2 downstream;
    private final int kind;

    public o_2(x9.h_2 downstream, int kind) {
        this.downstream = downstream;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (kind) {
            // 1: preferences go on as their read-only map of values by key.
            case 1:
                return downstream.emit(((r2.c_2) value).a(), continuation);
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
