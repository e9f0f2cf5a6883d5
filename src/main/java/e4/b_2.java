package e4;

/** A role of the merged camera task handlers; it declares no members. */
public interface b_2 {
}
