package app.recording;

import recording.VideoRecorder;

/** The video use case; its frames go to the recorder it outputs to. */
public final class VideoComponent {
    public final VideoRecorder output;

    public VideoComponent(VideoRecorder output) {
        this.output = output;
    }
}
