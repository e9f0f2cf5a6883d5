/*
 * Serves as a map key for serializer lookup: two indexes built separately from the same object
 * class and serialization class are equal and hash alike, so either one finds the same registry
 * entry.
 */
package serialization;

import java.util.Objects;

/** Registry key of a serializer: the class it serializes and the serialization class, compared by content. */
public final class SerializerIndex {
    public final Class<?> objectClass;
    public final Class<?> serializationClass;

    public SerializerIndex(Class<?> objectClass, Class<?> serializationClass) {
        this.objectClass = objectClass;
        this.serializationClass = serializationClass;
    }

    @Override
    public boolean equals(Object o) {
        // Field order counts, so swapping the two constructor arguments gives an index that is not
        // equal.
        return o instanceof SerializerIndex
                && ((SerializerIndex) o).objectClass.equals(objectClass)
                && ((SerializerIndex) o).serializationClass.equals(serializationClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(objectClass, serializationClass);
    }

    @Override
    public String toString() {
        return objectClass.getSimpleName() + " with serialization type: " + serializationClass.getSimpleName();
    }
}
