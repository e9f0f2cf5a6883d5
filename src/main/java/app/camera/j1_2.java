package app.camera;

import java.nio.ByteBuffer;

/** A camera image: its planes c() and size and format; close() gives it back to its source. */
public interface j1_2 extends AutoCloseable {
    @Override
    void close();

    Plane[] c();

    int getWidth();

    int getHeight();

    int getFormat();

    /** One plane of an image: its pixels and how they are laid out. */
    final class Plane {
        private final ByteBuffer buffer;
        public final int rowStride;
        public final int pixelStride;

        public Plane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        public ByteBuffer c() {
            return buffer;
        }
    }
}
