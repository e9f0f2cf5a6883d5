package function;

/** A function of a select clause: (clause object, select or param, argument) to a result. */
public interface SelectFunction {
    Object invoke(Object param, Object owner, Object internal);
}
