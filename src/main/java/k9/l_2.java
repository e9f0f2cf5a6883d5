package k9;

/** A function of one argument. */
public interface l_2 {
    Object f(Object p1);
}
