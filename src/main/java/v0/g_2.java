package v0;

/**
 * Wraps a screen flash: d is the listener waiting for the flash to be applied, guarded by the lock
 * b; c() tells it, once.
 */
public final class g_2 {
    public final Object b = new Object();
    public Runnable d;

    public void c() {
        synchronized (b) {
            if (d != null) {
                d.run();
                d = null;
            }
        }
    }
}
