package app.audio;

/** Work on an audio stream picked by kind; kind 3 releases it. */
public final class AudioStreamTask implements Runnable {
    private final AudioStream stream;
    private final int kind;

    public AudioStreamTask(AudioStream stream, int kind) {
        this.stream = stream;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 3) {
            throw new IllegalStateException("Unknown audio stream task " + kind);
        }
        stream.releaseRecord();
    }
}
