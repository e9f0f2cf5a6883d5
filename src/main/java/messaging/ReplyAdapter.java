package messaging;

import android.util.Log;

import java.nio.ByteBuffer;

import app.core.SharedStateHolder;

/**
 * Adapts an answer between its encoded and decoded forms; kind picks the direction.
 * Kind 0: Dart's encoded answer to a message channel's message, decoded with the channel's codec
 * (first: the channel) for the sender's listener (second).
 * Kind 1: a handler's answer, encoded with the codec (first) onto the binary reply (second).
 * Kind 2: Dart's answer to a method call (a result envelope of the codec in first), handed to the
 * method result (second): success, error, or not implemented when there is no answer.
 */
public final class ReplyAdapter implements ReplyChannel {
    public final int kind;
    public final Object first;
    public final Object second;

    public ReplyAdapter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void reply(Object reply) {
        switch (kind) {
            case 0: {
                SharedStateHolder channel = (SharedStateHolder) first;
                try {
                    ((ResultListener) second).reply(((Codec) channel.getThird()).decode((ByteBuffer) reply));
                } catch (RuntimeException e) {
                    Log.e("BasicMessageChannel#" + channel.getFirst(), "Failed to handle message reply", e);
                }
                return;
            }
            case 1:
                ((ReplyChannel) second).reply(((Codec) first).encode(reply));
                return;
            default: {
                i8.MethodResult result = (i8.MethodResult) second;
                if (reply == null) {
                    result.notImplemented();
                    return;
                }
                Object value;
                try {
                    value = ((StandardCodec) first).decodeEnvelope((ByteBuffer) reply);
                } catch (ChannelError error) {
                    result.error(error.code, error.getMessage(), error.details);
                    return;
                }
                result.success(value);
            }
        }
    }
}
