package t1;

/** Attaches a completer to the work that will complete it and returns a label for the future. */
public interface j_2 {
    Object k(i_2 completer);
}
