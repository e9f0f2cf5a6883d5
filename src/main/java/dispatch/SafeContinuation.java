package dispatch;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation intercepted into a dispatcher: each resume is dispatched there. Its reusable slot
 * ({@link #REUSABLE_CONTINUATION}) holds the cancellable state it hands on, or
 * {@link Undecided#CLAIMED} while a resumer claims it.
 */
public class SafeContinuation implements Continuation {
    public static final AtomicReferenceFieldUpdater<SafeContinuation, Object> REUSABLE_CONTINUATION =
            AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "reusable");

    public final CoroutineDispatcher dispatcher;
    public final Continuation continuation;
    volatile Object reusable;

    public SafeContinuation(CoroutineDispatcher dispatcher, Continuation continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        if (dispatcher.isDispatchNeeded(getContext())) {
            dispatcher.dispatch(getContext(), () -> continuation.resumeWith(result));
        } else {
            continuation.resumeWith(result);
        }
    }
}
