package app.camera;

/** Told of each new value of what it observes. */
public interface CameraObserver {
    void onChanged(Object value);
}
