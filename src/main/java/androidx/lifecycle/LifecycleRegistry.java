package androidx.lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/** The lifecycle of an owner, which tells each event it is handed to every observer. */
public class LifecycleRegistry extends o_2 {
    private final Object owner;
    private final CopyOnWriteArrayList<r_2> observers = new CopyOnWriteArrayList<>();

    public LifecycleRegistry(Object owner) {
        this.owner = owner;
    }

    @Override
    public void a(r_2 observer) {
        observers.add(observer);
    }

    public void addObserver(r_2 observer) {
        a(observer);
    }

    public void removeObserver(r_2 observer) {
        observers.remove(observer);
    }

    /** Tells every observer that the owner went through event. */
    public void handleEvent(o_2.Event event) {
        for (r_2 observer : observers) {
            observer.onStateChanged(owner, event);
        }
    }
}
