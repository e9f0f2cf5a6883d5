package serialization;

/** Serializes keys of keyClass. */
public class KeySerializer {
    public final Class<?> keyClass;

    public KeySerializer(Class<?> keyClass) {
        this.keyClass = keyClass;
    }
}
