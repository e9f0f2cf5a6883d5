package t0;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Runs tasks on the thread of the handler a; refuses them once its looper has quit. */
public final class e_2 implements Executor {
    public final Handler a;

    public e_2(Handler handler) {
        this.a = handler;
    }

    @Override
    public void execute(Runnable task) {
        if (!a.post(task)) {
            throw new RejectedExecutionException(a + " is shutting down");
        }
    }
}
