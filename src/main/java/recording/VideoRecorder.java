package recording;

import actions.Action;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.support.v4.media.session.a_2;
import app.recording.RecorderCore;
import encoder.EncodedChunk;

import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Writes encoded video and audio into a muxer. Audio that arrives before the muxer exists is
 * cached; the muxer starts once the first video data is pending.
 */
public class VideoRecorder extends RecorderCore {
    public MediaMuxer muxer;
    public boolean stopping;
    public final ArrayDeque<EncodedChunk> audioCache = new ArrayDeque<>();
    /** The first video data (a keyframe), waiting for the muxer. */
    public EncodedChunk pendingVideoData;
    public Throwable encoderFailure;
    public Action pendingAction;
    /** Output formats the encoders reported. */
    public MediaFormat videoFormat;
    public MediaFormat audioFormat;
    public int videoTrack = -1;
    public int audioTrack = -1;

    /**
     * Creates the muxer for the record with a video track and, when audio is enabled, an audio
     * track; then writes the pending video data and the cached audio in arrival order, closing
     * each. Cached audio is dropped when there is no audio track.
     */
    public void startMuxer(RecordingRecord record) throws IOException {
        if (muxer != null) {
            throw new AssertionError("Unable to set up media muxer when one already exists.");
        }
        MediaMuxer created;
        try {
            created = new MediaMuxer(record.outputPath, record.outputFormat);
            videoTrack = created.addTrack(videoFormat);
            if (audioState == AUDIO_ENABLED) {
                audioTrack = created.addTrack(audioFormat);
            }
            created.start();
        } catch (IOException | RuntimeException e) {
            // A muxer that can't be set up stops the recording: the pending video is closed.
            a_2.error("Recorder", "Unable to set up the media muxer.", e);
            stopping = true;
            pendingVideoData.close();
            pendingVideoData = null;
            return;
        }
        muxer = created;
        EncodedChunk video = pendingVideoData;
        pendingVideoData = null;
        try {
            muxer.writeSampleData(videoTrack, video.getData(), video.getInfo());
            record.recordedBytes += video.size();
        } finally {
            video.close();
        }
        a_2.debug("Recorder", "Muxer started; writing " + audioCache.size() + " cached audio chunks.");
        while (!audioCache.isEmpty()) {
            try (EncodedChunk audio = audioCache.poll()) {
                if (audioTrack >= 0) {
                    writeAudio(audio, record);
                }
            }
        }
    }

    /** Writes one audio chunk to the muxer's audio track; the caller closes it. */
    public void writeAudio(EncodedChunk chunk, RecordingRecord record) {
        muxer.writeSampleData(audioTrack, chunk.getData(), chunk.getInfo());
        record.recordedBytes += chunk.size();
    }
}
