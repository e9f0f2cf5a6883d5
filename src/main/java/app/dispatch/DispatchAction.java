package app.dispatch;

import app.stream.StreamCloser;

/** A task whose work is chosen by kind: 27 closes a stream through its {@link StreamCloser}. */
public final class DispatchAction implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind != 27) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((StreamCloser) target).close();
    }
}
