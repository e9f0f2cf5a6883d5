package b1;

import java.util.concurrent.atomic.AtomicBoolean;

/** GL checks under their short names: d the initialized state, c the GL thread. */
public final class i_2 extends app.gl.GlChecks {
    private i_2() {
    }

    public static void d(AtomicBoolean initialized, boolean expected) {
        checkInitState(initialized, expected);
    }

    public static void c(Thread glThread) {
        checkGlThread(glThread);
    }
}
