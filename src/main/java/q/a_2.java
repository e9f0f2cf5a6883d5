package q;

/** A function of one value. */
public interface a_2 {
    Object apply(Object input);
}
