/*
 * Holds the parameters class a serializer handles, fixed at construction.
 */
package serialization;

/** Serializes parameters of parametersClass. */
public class ParametersSerializer {
    public final Class<?> parametersClass;

    public ParametersSerializer(Class<?> parametersClass) {
        this.parametersClass = parametersClass;
    }
}
