package keys;

import bytes.ByteSequence;

/** The secret bytes of a key. */
public final class KeyMaterial {
    public final ByteSequence data;

    public KeyMaterial(ByteSequence data) {
        this.data = data;
    }
}
