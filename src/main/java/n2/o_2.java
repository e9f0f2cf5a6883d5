package n2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** A collector that hands each value, changed as kind says, on to downstream. */
public final class o_2 implements FlowCollector<Object> {
    private final FlowCollector downstream;
    private final int kind;

    public o_2(FlowCollector downstream, int kind) {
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
