package p5;

/** A role of the merged camera task handlers; it declares no members. */
public interface a_2 {
}
