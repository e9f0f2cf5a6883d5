package n8;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The pigeon instance manager: each native instance the app announces to Dart gets an
 * identifier, host-created ones counting up from 65536.
 */
public final class r_2 {
    private final Map<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = 65536;

    /** Whether the instance already has an identifier. */
    public synchronized boolean d(Object instance) {
        return identifiers.containsKey(instance);
    }

    /** Adds the instance under a new identifier and returns it. */
    public synchronized long b(Object instance) {
        long identifier = nextIdentifier++;
        identifiers.put(instance, identifier);
        return identifier;
    }
}
