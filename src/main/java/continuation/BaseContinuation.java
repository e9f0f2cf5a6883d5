package continuation;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The continuation of a suspend function's body: resuming it runs {@link #invokeSuspend} and, once
 * that no longer suspends, resumes its completion with the outcome.
 */
public abstract class BaseContinuation implements Continuation, Serializable {
    public final Continuation completion;

    public BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    /** Runs the body on from where it suspended; returns COROUTINE_SUSPENDED if it suspends again. */
    public abstract Object invokeSuspend(Object result);

    /** Releases what this continuation was intercepted into; nothing by default. */
    public void releaseIntercepted() {
    }

    @Override
    public final void resumeWith(Object result) {
        BaseContinuation current = this;
        Object param = result;
        // Resumes up the chain of completions without recursion.
        while (true) {
            Continuation completion = current.completion;
            Intrinsics.checkNotNull(completion);
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return;
                }
            } catch (Throwable error) {
                outcome = ResultKt.createFailure(error);
            }
            current.releaseIntercepted();
            if (completion instanceof BaseContinuation) {
                current = (BaseContinuation) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
