package l9;

import java.util.Objects;

public final class h_2 {
    private h_2() {
    }

    /** Equality that allows nulls. */
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Refuses a null argument, naming the parameter. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
