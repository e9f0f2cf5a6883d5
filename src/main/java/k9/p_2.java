package k9;

/** A function of two arguments. */
public interface p_2 {
    Object d(Object p1, Object p2);
}
