package encoder;

import android.media.MediaFormat;

/** The output format an encoder settled on. */
public final class EncoderOutputInfo {
    private final MediaFormat mediaFormat;

    public EncoderOutputInfo(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public MediaFormat getMediaFormat() {
        return mediaFormat;
    }
}
