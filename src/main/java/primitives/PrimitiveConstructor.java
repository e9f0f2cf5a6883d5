package primitives;

/** Builds primitives of outputVariant from keys of inputTypePrimitive. */
public class PrimitiveConstructor {
    public final Class<?> inputTypePrimitive;
    public final Class<?> outputVariant;

    public PrimitiveConstructor(Class<?> inputTypePrimitive, Class<?> outputVariant) {
        this.inputTypePrimitive = inputTypePrimitive;
        this.outputVariant = outputVariant;
    }
}
