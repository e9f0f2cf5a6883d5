package v8;

/** Gives an instance on request. */
public interface a_2 {
    Object get();
}
