package serialization;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.SharedStateHolder;

/**
 * The parsers and serializers registered on a kind-27 {@link SharedStateHolder}, frozen: the maps are
 * copied, so later registrations on the holder do not reach this registry.
 */
public final class SerializationRegistry {
    public final Map<Object, Object> parametersSerializers;
    public final Map<Object, Object> parametersParsers;
    public final Map<Object, Object> keySerializers;
    public final Map<Object, Object> keyParsers;

    @SuppressWarnings("unchecked")
    public SerializationRegistry(SharedStateHolder builder) {
        parametersSerializers = Collections.unmodifiableMap(new HashMap<>((Map<Object, Object>) builder.getFirst()));
        parametersParsers = Collections.unmodifiableMap(new HashMap<>((Map<Object, Object>) builder.getSecond()));
        keySerializers = Collections.unmodifiableMap(new HashMap<>((Map<Object, Object>) builder.getThird()));
        keyParsers = Collections.unmodifiableMap(new HashMap<>((Map<Object, Object>) builder.getFourth()));
    }
}
