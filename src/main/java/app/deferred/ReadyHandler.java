package app.deferred;

import app.provider.ValueProvider;

/** Told the provider once a deferred provider has been given one. */
public interface ReadyHandler {
    void handle(ValueProvider provider);
}
