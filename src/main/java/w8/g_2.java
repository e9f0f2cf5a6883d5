package w8;

import tuple.KeyedCodec;

/**
 * The pair under its short name.
 */
public final class g_2 extends KeyedCodec {
    public g_2(Object first, Object second) {
        super(first, second);
    }
}
