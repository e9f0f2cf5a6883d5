package collection;

import android.util.ArrayMap;

/** A small map kept in arrays (the platform's ArrayMap), read with get and written with set. */
public class CompactMap {
    private final ArrayMap<Object, Object> map;

    public CompactMap(int capacity) {
        map = new ArrayMap<>(capacity);
    }

    public Object get(Object key) {
        return map.get(key);
    }

    /** Maps key to value; returns the value it replaced. */
    public Object set(Object key, Object value) {
        return map.put(key, value);
    }
}
