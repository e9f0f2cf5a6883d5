package streams;

/** The repository of the cameras a use case adapter works with. */
public interface CameraStore {
}
