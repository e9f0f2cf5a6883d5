package persistence;

/** The local store a work initializer reads its work from. */
public interface LocalStore {
}
