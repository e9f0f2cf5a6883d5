package primitives;

/** Wraps a set of primitives of one input class into a single primitive. */
public class PrimitiveWrapper {
    private final Class<?> inputClass;

    public PrimitiveWrapper(Class<?> inputClass) {
        this.inputClass = inputClass;
    }

    public Class<?> inputClass() {
        return inputClass;
    }
}
