package select;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * A select: of the registered clauses the first to call {@link #trySelect} wins; the waiting
 * continuation then gets its processed result and every other clause is disposed.
 */
public class Selector {
    public final CoroutineContext context;
    public final List<SelectBuilder> clauses = new ArrayList<>();
    /** STATE_REG while undecided, then the selected clause, then STATE_COMPLETED. */
    private Object state = SelectConstants.STATE_REG;
    private Object selectedResult = SelectConstants.NO_RESULT;
    private SelectContinuation waiter;

    public Selector(CoroutineContext context) {
        this.context = context;
    }

    /** Adds clause at the next index; its registerFn gets (clause object, this select, param). */
    public void register(SelectBuilder clause) {
        synchronized (this) {
            clause.index = clauses.size();
            clauses.add(clause);
        }
        clause.registerFn.invoke(clause.clauseObject, this, clause.param);
    }

    /** Selects the clause of clauseObject with result, unless one was selected already. */
    public SelectResult trySelect(Object clauseObject, Object result) {
        SelectContinuation resumed;
        synchronized (this) {
            if (state != SelectConstants.STATE_REG) {
                return SelectResult.ALREADY_SELECTED;
            }
            for (SelectBuilder clause : clauses) {
                if (clause.clauseObject == clauseObject) {
                    state = clause;
                }
            }
            if (state == SelectConstants.STATE_REG) {
                return SelectResult.REREGISTER;
            }
            selectedResult = result;
            resumed = waiter;
        }
        if (resumed != null) {
            resumed.resumeWith(kotlin.Unit.INSTANCE);
        }
        return SelectResult.SUCCESSFUL;
    }

    /** The select's body: suspends until a clause is selected, then returns its processed result. */
    public Object resumeWith(SelectContinuation continuation) {
        SelectBuilder selected;
        synchronized (this) {
            if (!(state instanceof SelectBuilder)) {
                waiter = continuation;
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
            selected = (SelectBuilder) state;
            state = SelectConstants.STATE_COMPLETED;
        }
        for (SelectBuilder clause : clauses) {
            if (clause != selected) {
                clause.dispose();
            }
        }
        return selected.processFn.invoke(selected.clauseObject, selected.param, selectedResult);
    }
}
