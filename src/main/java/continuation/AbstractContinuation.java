/*
 * Provides a continuation base that carries a coroutine context and caches an intercepted
 * continuation. releaseIntercepted disposes of that cached continuation and resets it to
 * Markers.UNSET. The one-argument constructor borrows the completion's context. A null completion
 * therefore leaves the context null, and getContext then fails its null check.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import dispatch.SafeContinuation;
import dispatch.Undecided;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import job.Disposable;
import kotlin.jvm.internal.Intrinsics;


public abstract class AbstractContinuation extends BaseContinuation {
    public final CoroutineContext context;
    /**
     * releaseIntercepted casts any value here other than null or this to SafeContinuation.
     */
    public transient Continuation intercepted;

    public AbstractContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext context = this.context;
        Intrinsics.checkNotNull(context);
        return context;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        if (continuation != null && continuation != this) {
            // The context must hold a ContinuationInterceptor; otherwise this null check throws
            // before anything is released.
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key);
            Intrinsics.checkNotNull(element);
            ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
            SafeContinuation safeContinuation = (SafeContinuation) continuation;
            AtomicReferenceFieldUpdater updater = SafeContinuation.REUSABLE_CONTINUATION;
            // Spin until the continuation is no longer claimed
            while (updater.get(safeContinuation) == Undecided.CLAIMED) {}
            // The state is read again once it is no longer CLAIMED. Only a Disposable state is
            // released; any other value is left as it is.
            Object state = updater.get(safeContinuation);
            Disposable disposable;
            if (state instanceof Disposable) {
                disposable = (Disposable) state;
            } else {
                disposable = null;
            }
            if (disposable != null) {
                disposable.release();
            }
        }
        // The reset happens even when nothing was released, including when intercepted was null or
        // this.
        this.intercepted = Markers.UNSET;
    }

    public AbstractContinuation(Continuation completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }
}
