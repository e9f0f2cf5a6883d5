package f1;

import kotlin.jvm.functions.Function1;

/** The function that maps any input to no value (null), for results whose value is not used. */
public final class h_2 implements Function1 {
    public static final h_2 b = new h_2();

    private h_2() {
    }

    @Override
    public Object invoke(Object input) {
        return null;
    }
}
