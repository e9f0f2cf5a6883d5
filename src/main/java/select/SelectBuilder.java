/*
 * Holds one select clause: its parameter, its register, cancellation and process functions, its
 * clause object and its completion. It also holds the registration result and index that dispose
 * uses to undo the registration.
 */
package select;

import continuation.LambdaContinuation;
import dispatch.SelectRegistration;
import kotlin.jvm.functions.Function3;
import job.Cancellable;
import symbol.Tag;

public final class SelectBuilder {
    public Object result;

    // Parameters
    public final Selector continuation;
    public final Object param;
    public final Function3 registerFn;
    public final Function3 onCancellationFn;
    public final Object clauseObject;
    public final LambdaContinuation selectClauseCompletion;
    public final Function3 processFn;

    /**
     * This stays -1 until it is set elsewhere. dispose passes it to SelectRegistration.cancel
     * along with the selector's context.
     */
    public int index;

    public SelectBuilder(Selector continuation, Object param, Function3 registerFn, Function3 onCancellationFn, Tag clauseObject, LambdaContinuation selectClauseCompletion, Function3 processFn) {
        super();
        this.param = param;
        this.registerFn = registerFn;
        this.onCancellationFn = onCancellationFn;
        this.clauseObject = clauseObject;
        this.selectClauseCompletion = selectClauseCompletion;
        this.processFn = processFn;
        this.continuation = continuation;
        this.index = -1;
    }

    /**
     * A SelectRegistration result is cancelled by index and context, and nothing more is done.
     * Otherwise a Cancellable result is cancelled, and any other value, including null, is left
     * alone.
     */
    public final void dispose() {
        Object result = this.result;
        if (result instanceof SelectRegistration) {
            ((SelectRegistration) result).cancel(this.index, this.continuation.context);
            return;
        }

        Cancellable cancellable;
        if (result instanceof Cancellable) {
            cancellable = (Cancellable) result;
        } else {
            cancellable = null;
        }

        if (cancellable != null) {
            cancellable.cancel();
        }

    }

}
