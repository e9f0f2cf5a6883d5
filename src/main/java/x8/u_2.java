package x8;

import java.util.Map;

import collection.Maps;
import w8.g_2;

public final class u_2 {
    private u_2() {
    }

    /** A map holding the one pair. */
    public static Map k(g_2 pair) {
        return Maps.mapOf(pair);
    }
}
