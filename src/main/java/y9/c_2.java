package y9;

import x9.d0_2;

/** Markers of the flow internals: {@link #b} stands for a null value where null means "none". */
public final class c_2 {
    public static final d0_2 b = new d0_2("NULL");

    private c_2() {
    }
}
