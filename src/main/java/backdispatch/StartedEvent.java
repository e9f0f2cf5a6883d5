package backdispatch;

/** Transition state of a back gesture that has started with event. */
public final class StartedEvent {
    public final BackEventInfo event;

    public StartedEvent(BackEventInfo event) {
        this.event = event;
    }
}
