package concurrent;

/** Completes a pending result with a value; returns whether this call completed it. */
public interface ResultSetter {
    boolean set(Object value);
}
