package androidx.lifecycle;

/** A lifecycle that its observers follow. */
public abstract class o_2 {
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }

    /** Adds an observer that hears every later event. */
    public abstract void a(r_2 observer);
}
