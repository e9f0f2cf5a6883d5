package j5;

import java.util.ArrayList;
import java.util.List;

/** The result of work that completes later; listeners hear of it once it has. */
public final class i_2 {
    private List<d_2> listeners = new ArrayList<>();
    private Object result;

    public synchronized boolean isComplete() {
        return listeners == null;
    }

    public synchronized Object getResult() {
        return result;
    }

    /** listener hears when the task completes, at once if it already has. */
    public i_2 addOnCompleteListener(d_2 listener) {
        synchronized (this) {
            if (listeners != null) {
                listeners.add(listener);
                return this;
            }
        }
        listener.l(this);
        return this;
    }

    void complete(Object value) {
        List<d_2> waiting;
        synchronized (this) {
            if (listeners == null) {
                throw new IllegalStateException("Task is already complete");
            }
            waiting = listeners;
            listeners = null;
            result = value;
        }
        for (d_2 listener : waiting) {
            listener.l(this);
        }
    }
}
