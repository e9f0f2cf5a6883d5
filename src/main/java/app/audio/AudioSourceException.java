package app.audio;

/** The audio source lost access to the microphone or failed to read from it. */
public class AudioSourceException extends Exception {
    public AudioSourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
