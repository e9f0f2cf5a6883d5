package select;

import function.SelectFunction;

/**
 * Shared function that ignores all three arguments and always returns null.
 */
public final class NullSelectFunction implements SelectFunction {

    public static final NullSelectFunction INSTANCE = new NullSelectFunction();

    @Override
    public final Object invoke(Object param, Object owner, Object internal) {
        return null;
    }
}
