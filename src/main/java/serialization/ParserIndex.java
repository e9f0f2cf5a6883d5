/*
 * Serves as a map key for parser lookup: two indexes built separately from the same serialization
 * class and object identifier are equal and hash alike, so either one finds the same registry
 * entry.
 */
package serialization;

import java.util.Objects;

/** Registry key of a parser: the serialization class and the object identifier, compared by content. */
public final class ParserIndex {
    public final Class<?> serializationClass;
    public final String objectIdentifier;

    public ParserIndex(Class<?> serializationClass, String objectIdentifier) {
        this.serializationClass = serializationClass;
        this.objectIdentifier = objectIdentifier;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets a null identifier match only another null identifier.
        return o instanceof ParserIndex
                && ((ParserIndex) o).serializationClass.equals(serializationClass)
                && Objects.equals(((ParserIndex) o).objectIdentifier, objectIdentifier);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serializationClass, objectIdentifier);
    }

    @Override
    public String toString() {
        return serializationClass.getSimpleName() + ", object identifier: " + objectIdentifier;
    }
}
