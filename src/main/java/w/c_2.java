package w;

import java.util.Collections;
import java.util.List;

public final class c_2 {
    private c_2() {
    }

    /** A list holding the one element. */
    public static List j(Object element) {
        return Collections.singletonList(element);
    }
}
