package serialization;

import java.nio.ByteBuffer;

import bytes.ByteSequence;

/** The bytes put before a key's output: none, or a marker byte followed by the key id (big-endian). */
public final class OutputPrefix {
    public static final ByteSequence emptyPrefix = new ByteSequence(new byte[0]);

    private OutputPrefix() {
    }

    /** Marker 1 then the id. */
    public static ByteSequence standardPrefix(Integer id) {
        return new ByteSequence(ByteBuffer.allocate(5).put((byte) 1).putInt(id).array());
    }

    /** Marker 0 then the id. */
    public static ByteSequence legacyPrefix(Integer id) {
        return new ByteSequence(ByteBuffer.allocate(5).put((byte) 0).putInt(id).array());
    }
}
