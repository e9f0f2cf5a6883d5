package n8;

import kotlin.jvm.functions.Function1;

/** The callback of a call to the host: it gets the call's outcome as an {@link o1_2}. */
public interface k0_2 extends Function1 {
}
