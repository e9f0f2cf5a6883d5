/*
 * Implements a continuation for a lambda with a fixed arity, which renders itself by its function
 * interface name when it has no completion.
 */
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;

public abstract class LambdaContinuation extends AbstractContinuation implements FunctionBase<Object> {

    public final int arity;

    public LambdaContinuation(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        // Without a completion, the name comes from the first generic interface, so
        // "kotlin.jvm.functions.Function2<...>" becomes "Function2<...>". 21 is the length of that
        // package prefix.
        if (completion == null) {
            String name = getClass().getGenericInterfaces()[0].toString();
            // Strip the package prefix of the function interface
            if (name.startsWith("kotlin.jvm.functions.")) {
                name = name.substring(21);
            }
            Intrinsics.checkNotNullExpressionValue(name, "renderLambdaToString(...)");
            return name;
        } else {
            return super.toString();
        }
    }
}
