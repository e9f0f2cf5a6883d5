package app.dispatch;

/** A listener picked by kind. Kind 0: an output (second) of a dual-camera processor (first) asked to close, so it is dropped.
 * Kind 1: the audio-source error listener of a recorder (first). */
public final class DispatchConsumer implements g2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                ((DualSurfaceProcessor) first).removeOutput(second);
                break;
            case 1:
                // Error listener of a recorder's audio source: a source failure turns its audio off.
                ((app.recording.RecorderCore) first).audioState = app.recording.RecorderCore.AUDIO_ERROR_SOURCE;
                break;
        }
    }
}
