package u0;

/** Hears how a future ended: a with its value, c with its error. */
public interface a_2 {
    void a(Object value);

    void c(Throwable error);
}
