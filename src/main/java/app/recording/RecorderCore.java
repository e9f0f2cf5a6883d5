package app.recording;

/**
 * Audio state of a recorder, shared by its audio source callbacks. States: 1 initializing,
 * 2 idling, 3 disabled, 4 enabled, 5 encoder error, 6 source error.
 */
public class RecorderCore {
    public static final int AUDIO_DISABLED = 3;
    public static final int AUDIO_ENABLED = 4;
    public static final int AUDIO_ERROR_SOURCE = 6;

    public volatile int audioState = 1;
    /** Latest amplitude the audio source measured. */
    public volatile double audioAmplitude;
}
