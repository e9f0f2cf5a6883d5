/*
 * Identifies a registered primitive constructor by its input and output classes. Two keys built
 * separately from the same pair of classes are equal, so either one finds the same map entry.
 */
package primitives;

import java.util.Objects;

/** Registry key of a primitive constructor: its input and output classes, compared by content. */
public final class ConstructorKey {
    public final Class<?> inputTypePrimitive;
    public final Class<?> outputVariant;

    public ConstructorKey(Class<?> inputTypePrimitive, Class<?> outputVariant) {
        this.inputTypePrimitive = inputTypePrimitive;
        this.outputVariant = outputVariant;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConstructorKey
                && ((ConstructorKey) o).inputTypePrimitive.equals(inputTypePrimitive)
                && ((ConstructorKey) o).outputVariant.equals(outputVariant);
    }

    @Override
    public int hashCode() {
        // Hashes the same two classes that equals compares, so equal keys always share a hash
        // bucket.
        return Objects.hash(inputTypePrimitive, outputVariant);
    }

    @Override
    public String toString() {
        // For String.class and Integer.class this gives "String with primitive type: Integer".
        return inputTypePrimitive.getSimpleName() + " with primitive type: " + outputVariant.getSimpleName();
    }
}
