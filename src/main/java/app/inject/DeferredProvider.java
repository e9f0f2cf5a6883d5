package app.inject;

import app.deferred.ReadyHandler;
import app.provider.ValueProvider;

/**
 * A provider whose real provider is given later, once (DispatchTask kind 23). Until then it gives
 * null.
 */
public class DeferredProvider implements ValueProvider {
    /** The delegate before a provider is given: it gives null. */
    public static final ValueProvider NOT_PROVIDED = () -> null;

    public volatile ValueProvider delegate = NOT_PROVIDED;
    /** Waits for the provider; nobody is waiting by default. */
    public ReadyHandler pendingHandler = provider -> { };

    @Override
    public Object get() {
        return delegate.get();
    }
}
