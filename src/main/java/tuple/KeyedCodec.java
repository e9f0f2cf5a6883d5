package tuple;

import java.util.Objects;

/**
 * A pair of two values.
 */
public class KeyedCodec {
    public final Object first;
    public final Object second;

    public KeyedCodec(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeyedCodec && Objects.equals(first, ((KeyedCodec) other).first)
                && Objects.equals(second, ((KeyedCodec) other).second);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
