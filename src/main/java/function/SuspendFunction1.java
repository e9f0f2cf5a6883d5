package function;

import kotlin.jvm.functions.Function1;

/** A function of one argument, called as invoke(x). */
public interface SuspendFunction1 extends Function1 {
}
