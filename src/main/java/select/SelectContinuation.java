/*
 * Implements a continuation that saves the resumed result and re-enters the delegate selector,
 * passing itself in.
 */
package select;

import continuation.AbstractContinuation;

public final class SelectContinuation extends AbstractContinuation {
    public Selector parent;
    public Object pendingResult;

    public final Selector delegate;

    public SelectContinuation(Selector delegate, AbstractContinuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // Sets the sign bit and keeps the lower bits, so label 2 becomes Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.resumeWith(this);
    }
}
