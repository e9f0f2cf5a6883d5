package app.stream;

/** The input side of an encoder that an audio source fills; the source holds one at a time. */
public interface BufferProvider {
}
