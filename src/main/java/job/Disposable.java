package job;

/** A state that holds on to something (e.g. a parent handle) until it is released. */
public interface Disposable {
    void release();
}
