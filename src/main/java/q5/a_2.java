package q5;

/** Marks a class that holds shared constants. */
public interface a_2 {
}
