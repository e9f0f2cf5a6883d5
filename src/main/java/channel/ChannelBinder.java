package channel;

import android.util.Log;

import java.nio.ByteBuffer;

import i8.MethodCall;
import i8.MethodCallHandler;
import i8.MethodResult;
import messaging.CallHandler;
import messaging.Messenger;
import messaging.ReplyAdapter;
import messaging.ReplyChannel;
import messaging.StandardCodec;

/**
 * A method channel: method calls by name on a messenger, encoded with the standard method codec.
 * Incoming calls go to the handler set with setMethodCallHandler.
 */
public final class ChannelBinder implements CallHandler {
    public final Messenger messenger;
    public final String name;
    public final StandardCodec codec = StandardCodec.INSTANCE;
    public volatile MethodCallHandler handler;

    public ChannelBinder(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the handler of incoming calls; null clears it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
        messenger.setHandler(name, handler == null ? null : this);
    }

    /** Calls method on the Dart side; callback, when given, gets the answer. */
    public void invokeMethod(String method, Object arguments, MethodResult callback) {
        messenger.send(name, codec.encodeMethodCall(new MethodCall(method, arguments)),
                callback == null ? null : new ReplyAdapter(2, codec, callback));
    }

    @Override
    public void i(Object message, ReplyChannel reply) {
        MethodCall call = codec.decodeMethodCall((ByteBuffer) message);
        try {
            handler.onMethodCall(call, new h8.j_2(reply, codec));
        } catch (RuntimeException e) {
            // A handler that throws answers with an error instead of leaving the caller waiting.
            Log.e("MethodChannel#" + name, "Failed to handle method call", e);
            reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), Log.getStackTraceString(e)));
        }
    }
}
