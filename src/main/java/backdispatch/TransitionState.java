package backdispatch;

/** The back gesture's transition state: null while idle, else the StartedEvent. */
public final class TransitionState {
    private Object value;

    public synchronized Object get() {
        return value;
    }

    /** Sets update only while the state is still expected; returns whether it did. */
    public synchronized boolean replace(Object expected, Object update) {
        if (value != expected) {
            return false;
        }
        value = update;
        return true;
    }
}
