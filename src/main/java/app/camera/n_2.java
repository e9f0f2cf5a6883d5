package app.camera;

/** A camera control operation was cancelled because a newer one replaced it. */
public class n_2 extends Exception {
    public n_2(String message) {
        super(message);
    }
}
