package b9;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The coroutine markers: COROUTINE_SUSPENDED is what a suspend call returns when it suspended. */
public final class a_2 {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private a_2() {
    }
}
