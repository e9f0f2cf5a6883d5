package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Markers of the continuation machinery. */
public final class Markers {
    /** What an intercepted field holds once released: a continuation that is complete. */
    public static final Continuation UNSET = new Continuation() {
        @Override
        public CoroutineContext getContext() {
            throw new IllegalStateException("This continuation is already complete");
        }

        @Override
        public void resumeWith(Object result) {
            throw new IllegalStateException("This continuation is already complete");
        }
    };

    private Markers() {
    }
}
