package job;

/** A registration that is undone by cancelling it. */
public interface Cancellable {
    void cancel();
}
