package app.pipeline;

import app.dispatch.DispatchTask;
import app.recording.StreamObserver;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** Adds, notifies and removes stream observers; removal runs on the given executor. */
public final class ObserverRegistryImpl extends ObserverRegistryBase {
    public ObserverRegistryImpl(ObserverRegistryBase owner) {
        super(owner);
    }

    public void add(StreamObserver observer) {
        owner.observers.add(observer);
        activeObservers.add(observer);
    }

    /** Hands the value to every active observer. */
    public void notifyObservers(Object value) {
        for (StreamObserver observer : new ArrayList<>(activeObservers)) {
            observer.onUpdate(value);
        }
    }

    public void remove(StreamObserver observer, Executor executor) {
        executor.execute(new DispatchTask(12, observer, this));
    }
}
