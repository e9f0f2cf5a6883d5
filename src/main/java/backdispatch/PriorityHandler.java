package backdispatch;

/** A handler of back gestures, registered at a priority (0 overlay, 1 default) for its target. */
public final class PriorityHandler {
    public final BackCallback target;

    public PriorityHandler(BackCallback target) {
        this.target = target;
    }
}
