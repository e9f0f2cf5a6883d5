package n;

/** A role the merged handlers of menu callbacks also take; it declares no members. */
public interface m_2 {
}
