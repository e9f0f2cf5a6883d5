package encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One piece of encoded output: its bytes and codec buffer info. Closing it runs the release task
 * (which hands a codec buffer back) once; the bytes may not be read after.
 */
public class EncodedChunk implements AutoCloseable {
    private final ByteBuffer data;
    private final MediaCodec.BufferInfo info;
    private final Runnable release;
    private final AtomicBoolean closed = new AtomicBoolean();

    public EncodedChunk(ByteBuffer data, MediaCodec.BufferInfo info, Runnable release) {
        this.data = data;
        this.info = info;
        this.release = release;
    }

    /** The encoded bytes, positioned at the info's offset and limited to its size. */
    public ByteBuffer getData() {
        if (closed.get()) {
            throw new IllegalStateException("Encoded data is closed.");
        }
        ByteBuffer view = data.duplicate();
        view.clear();
        view.position(info.offset);
        view.limit(info.offset + info.size);
        return view;
    }

    public MediaCodec.BufferInfo getInfo() {
        return info;
    }

    public int size() {
        return info.size;
    }

    public boolean isClosed() {
        return closed.get();
    }

    @Override
    public void close() {
        if (!closed.getAndSet(true) && release != null) {
            release.run();
        }
    }
}
