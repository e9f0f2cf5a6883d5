package bytes;

/** A sequence of bytes, kept in its own copy so later changes to the caller's array do not reach it. */
public final class ByteSequence {
    public final byte[] array;

    public ByteSequence(byte[] array) {
        this.array = array.clone();
    }
}
