package function;

import kotlin.jvm.functions.Function0;

/** A function of no arguments, called as get(). */
public interface Supplier extends Function0 {
    default Object get() {
        return invoke();
    }
}
