package serialization;

/**
 * The serialized form of a key; key parsers and serializers are filed under this class. Further roles
 * of this class are picked by a kind number in their own constructors.
 */
public class KeySerialization implements messaging.CallHandler {
    // Kind 24 (a message channel's binary handler): decodes each message with the channel's codec
    // (channel: a SharedStateHolder of kind 11) for the channel's listener and encodes its answer.
    public final int kind;
    public final app.core.SharedStateHolder channel;
    public final messaging.CallHandler listener;

    public KeySerialization(int kind, app.core.SharedStateHolder channel, messaging.CallHandler listener) {
        this.kind = kind;
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public void i(Object message, messaging.ReplyChannel reply) {
        messaging.Codec codec = (messaging.Codec) channel.getThird();
        try {
            listener.i(codec.decode((java.nio.ByteBuffer) message), new messaging.ReplyAdapter(1, codec, reply));
        } catch (RuntimeException e) {
            // A listener that throws answers nothing rather than leaving Dart waiting.
            android.util.Log.e("BasicMessageChannel#" + channel.getFirst(), "Failed to handle message", e);
            reply.reply(null);
        }
    }
}
