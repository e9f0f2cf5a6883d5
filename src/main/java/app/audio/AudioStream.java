package app.audio;

import android.media.AudioRecord;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** The microphone stream under an audio source; its release runs on its own executor. */
public class AudioStream {
    /** Set once a release has been posted. */
    public final AtomicBoolean released = new AtomicBoolean();
    public final Executor executor;
    private final AudioRecord record;

    public AudioStream(AudioRecord record, Executor executor) {
        this.record = record;
        this.executor = executor;
    }

    /** Stops recording if it is running. */
    public synchronized void stop() {
        if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            record.stop();
        }
    }

    /** Frees the microphone. */
    synchronized void releaseRecord() {
        record.release();
    }
}
