package app.pipeline;

import app.recording.StreamObserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Observers of a stream. The owner keeps the full list; each registry keeps the observers that are
 * active in it. A registry with no owner owns its own list.
 */
public abstract class ObserverRegistryBase {
    public final ObserverRegistryBase owner;
    public final ArrayList<StreamObserver> observers = new ArrayList<>();
    public final Set<StreamObserver> activeObservers = new LinkedHashSet<>();

    protected ObserverRegistryBase(ObserverRegistryBase owner) {
        this.owner = owner != null ? owner : this;
    }
}
