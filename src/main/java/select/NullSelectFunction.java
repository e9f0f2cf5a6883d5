/*
 * Provides a shared three-argument function that ignores its arguments and always returns null.
 */
package select;

import kotlin.jvm.functions.Function3;

public final class NullSelectFunction implements Function3 {

    public static final NullSelectFunction INSTANCE = new NullSelectFunction();

    @Override
    public final Object invoke(Object param, Object owner, Object internal) {
        return null;
    }
}
