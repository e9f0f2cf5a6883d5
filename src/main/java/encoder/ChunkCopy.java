package encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** A copy of a chunk's bytes and info that outlives the original, which can then be closed. */
public final class ChunkCopy extends EncodedChunk {
    public ChunkCopy(EncodedChunk source) {
        super(copyData(source), copyInfo(source.getInfo()), null);
    }

    private static ByteBuffer copyData(EncodedChunk source) {
        ByteBuffer bytes = source.getData();
        ByteBuffer copy = ByteBuffer.allocate(bytes.remaining());
        copy.put(bytes);
        copy.flip();
        return copy;
    }

    /** The copy starts at offset 0 of its own buffer. */
    private static MediaCodec.BufferInfo copyInfo(MediaCodec.BufferInfo info) {
        MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
        copy.set(0, info.size, info.presentationTimeUs, info.flags);
        return copy;
    }
}
