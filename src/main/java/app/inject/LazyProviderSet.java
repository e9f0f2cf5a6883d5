package app.inject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.provider.ValueProvider;

/**
 * A set of values from providers, resolved on the first get. Providers added before that are queued
 * in pendingProviders; later ones are resolved at once (DispatchTask kind 24).
 */
public class LazyProviderSet implements ValueProvider {
    public Set<ValueProvider> pendingProviders = new HashSet<>();
    public volatile Set<Object> values;

    public LazyProviderSet(Collection<ValueProvider> providers) {
        pendingProviders.addAll(providers);
    }

    /** The values of every provider added so far. */
    @Override
    public Set<Object> get() {
        synchronized (this) {
            if (values == null) {
                values = new HashSet<>();
                for (ValueProvider provider : pendingProviders) {
                    values.add(provider.get());
                }
                pendingProviders = null;
            }
            return Collections.unmodifiableSet(new HashSet<>(values));
        }
    }
}
