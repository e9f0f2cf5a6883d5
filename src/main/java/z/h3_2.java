package z;

import java.util.concurrent.Executor;

import printer.DeferredAction;

/** An executor whose threads are marked in c while they run one of its tasks (DeferredAction kind 9). */
public final class h3_2 implements Executor {
    public final Executor delegate;
    public final ThreadLocal<Boolean> c = new ThreadLocal<>();

    public h3_2(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        delegate.execute(new DeferredAction(9, this, task));
    }
}
