package x8;

import java.util.List;

public final class j_2 {
    private j_2() {
    }

    /** The first element, or null for an empty list. */
    public static Object B(List list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
