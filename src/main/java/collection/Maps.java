package collection;

import java.util.LinkedHashMap;
import java.util.Map;

import tuple.KeyedCodec;

public final class Maps {
    private Maps() {
    }

    /**
     * A map of the pairs in their order; a later pair replaces an earlier one with the same key.
     */
    public static Map mapOf(KeyedCodec... pairs) {
        LinkedHashMap map = new LinkedHashMap(pairs.length * 2);
        for (KeyedCodec pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
