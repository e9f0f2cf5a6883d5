package x9;

import kotlinx.coroutines.flow.StateFlowKt;

/** Flow builders for the Java code. */
public final class i0_2 {
    private i0_2() {
    }

    /** A new mutable state flow holding initial. */
    public static r0_2 b(Object initial) {
        return new r0_2(StateFlowKt.MutableStateFlow(initial));
    }
}
