package primitives;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.dispatch2.TaskDispatcher;

/**
 * The constructors and wrappers registered on a kind-13 {@link TaskDispatcher}, frozen: the maps are
 * copied, so later registrations on the dispatcher do not reach this config.
 */
public final class PrimitiveConfig {
    public final Map<Object, Object> constructors;
    public final Map<Object, Object> wrappers;

    @SuppressWarnings("unchecked")
    public PrimitiveConfig(TaskDispatcher builder) {
        constructors = Collections.unmodifiableMap(new HashMap<>((Map<Object, Object>) builder.primary));
        wrappers = Collections.unmodifiableMap(new HashMap<>((Map<Object, Object>) builder.secondary));
    }
}
