package app.threads;

import android.os.StrictMode;

import java.util.concurrent.ThreadFactory;

import app.dispatch.DispatchTask;

/** Makes threads whose tasks run at threadPriority under threadPolicy (DispatchTask kind 25). */
public class PriorityThreadFactory implements ThreadFactory {
    public final String name;
    /** An android.os.Process priority, e.g. THREAD_PRIORITY_BACKGROUND. */
    public final int threadPriority;
    /** The strict-mode policy of the threads, or null to keep the default. */
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(String name, int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.name = name;
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable task) {
        return new Thread(new DispatchTask(25, this, task), name);
    }
}
