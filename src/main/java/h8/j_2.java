package h8;

import messaging.ReplyChannel;
import messaging.StandardCodec;

/**
 * The result a method channel hands its handler for one call: each answer is encoded as a result
 * envelope onto the call's binary reply; not implemented answers with no bytes.
 */
public final class j_2 implements i8.MethodResult {
    public final ReplyChannel reply;
    public final StandardCodec codec;

    public j_2(ReplyChannel reply, StandardCodec codec) {
        this.reply = reply;
        this.codec = codec;
    }

    @Override
    public void success(Object result) {
        reply.reply(codec.encodeSuccessEnvelope(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.reply(codec.encodeErrorEnvelope(code, message, details));
    }

    @Override
    public void notImplemented() {
        reply.reply(null);
    }
}
