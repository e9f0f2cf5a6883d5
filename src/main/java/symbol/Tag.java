package symbol;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import common.QueueToken;
import io.flutter.embedding.engine.FlutterJNI;
import messaging.CallHandler;
import messaging.ReplyChannel;

/**
 * Two roles. Kind 4: a named marker, compared by identity (the select states). Kind 0: the
 * engine's binary messenger, which routes channel messages between the handlers registered here
 * and the Dart side behind the engine's JNI bridge.
 */
public final class Tag implements i8.f_2, FlutterJNI.PlatformMessageHandler {
    public final int kind;
    public final String name;
    public final FlutterJNI jni;
    private final Map<String, Object[]> handlers = new ConcurrentHashMap<>();
    private final Map<Integer, ReplyChannel> pendingReplies = new ConcurrentHashMap<>();
    private final AtomicInteger nextReplyId = new AtomicInteger(1);
    private final Handler mainThread;

    public Tag(int kind, String name) {
        this.kind = kind;
        this.name = name;
        this.jni = null;
        this.mainThread = null;
    }

    /** The messenger of an engine whose bridge is jni. */
    public Tag(FlutterJNI jni) {
        this.kind = 0;
        this.name = "messenger";
        this.jni = jni;
        this.mainThread = new Handler(Looper.getMainLooper());
    }

    @Override
    public void send(String channel, ByteBuffer message, ReplyChannel reply) {
        int replyId = 0;
        if (reply != null) {
            replyId = nextReplyId.getAndIncrement();
            pendingReplies.put(replyId, reply);
        }
        jni.dispatchPlatformMessage(channel, message, replyId);
    }

    @Override
    public void setHandler(String channel, CallHandler handler) {
        setQueuedHandler(channel, handler, null);
    }

    @Override
    public void setQueuedHandler(String channel, CallHandler handler, QueueToken queue) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, new Object[] {handler, queue});
        }
    }

    /**
     * A message from Dart: handled on the channel's queue, else on the main thread. Dart always
     * gets one answer: the handler's, or none when there is no handler or it throws.
     */
    @Override
    public void handleMessageFromDart(String channel, ByteBuffer message, int replyId) {
        Object[] entry = handlers.get(channel);
        ReplyChannel reply = answer -> jni.invokePlatformMessageResponseCallback(replyId, (ByteBuffer) answer);
        if (entry == null) {
            reply.reply(null);
            return;
        }
        Runnable task = () -> {
            try {
                ((CallHandler) entry[0]).i(message, reply);
            } catch (Exception e) {
                Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
                reply.reply(null);
            }
        };
        QueueToken queue = (QueueToken) entry[1];
        if (queue != null) {
            queue.executor.execute(task);
        } else {
            mainThread.post(task);
        }
    }

    /** Dart's answer to a message the app sent; it goes to the reply given with that message. */
    @Override
    public void handlePlatformMessageResponse(int replyId, ByteBuffer reply) {
        ReplyChannel callback = pendingReplies.remove(replyId);
        if (callback != null) {
            try {
                callback.reply(reply);
            } catch (Exception e) {
                Log.e("DartMessenger", "Uncaught exception in binary message reply handler", e);
            }
        }
    }

    @Override
    public String toString() {
        return kind == 4 ? "<" + name + ">" : super.toString();
    }
}
