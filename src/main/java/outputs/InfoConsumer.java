package outputs;

import encoder.EncoderOutputInfo;

/** Takes an encoder's output configuration. */
public interface InfoConsumer {
    void accept(EncoderOutputInfo info);
}
