package runtime;

/** A function object that knows its arity (kotlin.jvm.internal.FunctionBase). */
public interface FunctionBase extends kotlin.jvm.internal.FunctionBase<Object> {
}
