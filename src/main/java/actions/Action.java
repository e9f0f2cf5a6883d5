package actions;

/** A deferred piece of work, run when its holder decides. */
public interface Action {
    void run();
}
