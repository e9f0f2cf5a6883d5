package app.gl;

import java.util.concurrent.atomic.AtomicBoolean;

/** Checks of a GL renderer's state and thread. */
public class GlChecks {
    protected GlChecks() {
    }

    /** Refuses unless the renderer's initialized flag is as expected. */
    public static void checkInitState(AtomicBoolean initialized, boolean expected) {
        if (initialized.get() != expected) {
            throw new IllegalStateException(expected ? "OpenGlRenderer is not initialized" : "OpenGlRenderer is already initialized");
        }
    }

    /** Refuses unless called on the renderer's GL thread. */
    public static void checkGlThread(Thread glThread) {
        if (Thread.currentThread() != glThread) {
            throw new IllegalStateException("Method call must be called on the GL thread.");
        }
    }
}
