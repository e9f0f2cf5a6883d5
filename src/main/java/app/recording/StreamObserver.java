package app.recording;

/** Told of each new value of a stream it observes. */
public interface StreamObserver {
    void onUpdate(Object value);
}
