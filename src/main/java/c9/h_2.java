package c9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** The continuation a Java-side suspend call is given; {@link #of} views any kotlin continuation as one. */
public interface h_2 extends Continuation<Object> {

    /** The continuation itself when it already is one, else a view that forwards to it. */
    @SuppressWarnings("unchecked")
    static h_2 of(Continuation<?> continuation) {
        if (continuation instanceof h_2) {
            return (h_2) continuation;
        }
        Continuation<Object> target = (Continuation<Object>) continuation;
        return new h_2() {
            @Override
            public CoroutineContext getContext() {
                return target.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                target.resumeWith(result);
            }
        };
    }
}
