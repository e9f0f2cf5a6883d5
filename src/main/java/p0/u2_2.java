package p0;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The configuration of a use case: its options a by key. */
public final class u2_2 {
    public final Map<Object, Object> a;

    public u2_2(Map<?, ?> options) {
        this.a = Collections.unmodifiableMap(new HashMap<>(options));
    }
}
