package n1;

/** Told of an encoder's failures: code 1 for a codec error, 0 for any other. */
public interface a0_2 {
    void b(int code, String message, Throwable error);
}
