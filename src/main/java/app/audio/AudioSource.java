package app.audio;

import android.support.v4.media.session.a_2;
import app.stream.BufferProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Microphone source that feeds an encoder's buffer provider. The state is 1 (configured),
 * 2 (started) or 3 (released); StateOrdinals.ordinalOf turns it into 0, 1 or 2.
 */
public class AudioSource {
    public static final int CONFIGURED = 1;
    public static final int STARTED = 2;
    public static final int RELEASED = 3;

    public int state = CONFIGURED;
    public BufferProvider bufferProvider;
    /** The current capture session; closed on release so no further audio is handed on. */
    public final Session sessionState = new Session();
    public final AudioStream audioStream;
    /** Latest amplitude measured on the captured audio. */
    public volatile double amplitude;

    public AudioSource(AudioStream audioStream) {
        this.audioStream = audioStream;
    }

    public void setBufferProvider(BufferProvider provider) {
        bufferProvider = provider;
    }

    /** Stops the stream if it is recording. */
    public void stopInternal() {
        audioStream.stop();
    }

    public void setState(int state) {
        a_2.debug("AudioSource", "Transitioning internal state: " + this.state + " --> " + state);
        this.state = state;
    }

    public static final class Session {
        public final AtomicBoolean closed = new AtomicBoolean();
    }
}
