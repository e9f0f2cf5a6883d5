package r2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Mutable preferences: values by {@link e_2} key, which a frozen copy no longer accepts. */
public final class c_2 {
    private final LinkedHashMap<e_2, Object> map;
    private boolean frozen;

    public c_2() {
        this(new LinkedHashMap<>());
    }

    private c_2(LinkedHashMap<e_2, Object> map) {
        this.map = map;
    }

    /** A read-only copy of the entries, values by key (raw, as its Java callers read it). */
    @SuppressWarnings("rawtypes")
    public Map a() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(map));
    }

    /** Removes key. */
    public void c(e_2 key) {
        checkNotFrozen();
        map.remove(key);
    }

    /** Sets key to value (a set is stored as a read-only copy); null removes the key. */
    public void d(e_2 key, Object value) {
        checkNotFrozen();
        if (value == null) {
            map.remove(key);
        } else if (value instanceof Set) {
            map.put(key, Collections.unmodifiableSet(new LinkedHashSet<>((Set<?>) value)));
        } else {
            map.put(key, value);
        }
    }

    /** A mutable copy of these preferences. */
    public c_2 toMutable() {
        return new c_2(new LinkedHashMap<>(map));
    }

    /** After this, changes are refused: the preferences are the store's. */
    public void freeze() {
        frozen = true;
    }

    /** Up to count entries, in order, from position on. */
    @SuppressWarnings("unchecked")
    public List<Map.Entry<e_2, Object>> read(int position, int count) {
        List<Map.Entry<e_2, Object>> entries = new ArrayList<>(a().entrySet());
        int from = Math.min(position, entries.size());
        return entries.subList(from, Math.min(from + count, entries.size()));
    }

    private void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && map.equals(((c_2) other).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
