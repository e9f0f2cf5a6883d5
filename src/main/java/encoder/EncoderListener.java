package encoder;

import actions.Action;

/** Receives what an encoder reports: start, outcome, output format changes and encoded data. */
public interface EncoderListener {
    void onStarted();

    void onError(Exception cause);

    void onSuccess(Object result);

    /** Hands over an action the listener keeps until it is due. */
    void attachAction(Action handler);

    /** Takes one chunk of encoded output; the listener closes it. */
    void onEncodedData(EncodedChunk chunk) throws Exception;

    void onOutputConfigUpdate(EncoderOutputInfo info);
}
