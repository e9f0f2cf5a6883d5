package core;

/**
 * The pair under the name the matchers use.
 */
public final class KeyedCodec extends tuple.KeyedCodec {
    public KeyedCodec(Object first, Object second) {
        super(first, second);
    }
}
