package common;

import java.util.concurrent.Executor;

/**
 * Kind 0: a task queue of a messenger; handlers registered on it handle their messages on its
 * executor instead of the main thread.
 */
public final class QueueToken {
    public final int kind;
    public final Executor executor;

    public QueueToken(int kind) {
        this.kind = kind;
        this.executor = null;
    }

    public QueueToken(Executor executor) {
        this.kind = 0;
        this.executor = executor;
    }
}
