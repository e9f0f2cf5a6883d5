package io.flutter.embedding.engine;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for the Flutter engine's JNI bridge (the native engine that runs the app's Dart side).
 * There is no Dart VM here: what the engine would hand to Dart goes to the {@link DartSide} set in
 * {@link #dartSide} (the start program or a test plays it), and what that side sends comes in
 * through {@link #fromDart} and {@link #replyFromDart}. Every message crosses as a copy, as it
 * does between the two heaps. With no Dart side set, a message that asks for an answer gets an
 * empty one, as Dart gives for a channel nobody listens on.
 */
public class FlutterJNI {
    /** The app's side of the bridge: the engine's messenger. */
    public interface PlatformMessageHandler {
        void handleMessageFromDart(String channel, ByteBuffer message, int replyId);

        void handlePlatformMessageResponse(int replyId, ByteBuffer reply);
    }

    /** The Dart side: gets the app's messages (replyId 0 wants no answer) and its answers. */
    public interface DartSide {
        void onMessage(FlutterJNI jni, String channel, ByteBuffer message, int replyId);

        void onReply(FlutterJNI jni, int replyId, ByteBuffer reply);
    }

    public static volatile DartSide dartSide;

    private volatile PlatformMessageHandler handler;

    /** The engine's trace and log entry point. */
    public static void a(String message) {
        Log.i("flutter", message);
    }

    public void setPlatformMessageHandler(PlatformMessageHandler handler) {
        this.handler = handler;
    }

    /** The app sends a message to Dart. */
    public void dispatchPlatformMessage(String channel, ByteBuffer message, int replyId) {
        DartSide side = dartSide;
        if (side != null) {
            side.onMessage(this, channel, copy(message), replyId);
        } else if (replyId != 0) {
            handler.handlePlatformMessageResponse(replyId, null);
        }
    }

    /** The app answers the message Dart sent with replyId. */
    public void invokePlatformMessageResponseCallback(int replyId, ByteBuffer reply) {
        DartSide side = dartSide;
        if (side != null) {
            side.onReply(this, replyId, copy(reply));
        }
    }

    /** Dart sends a message to the app; replyId names Dart's wait for the answer. */
    public void fromDart(String channel, ByteBuffer message, int replyId) {
        handler.handleMessageFromDart(channel, copy(message), replyId);
    }

    /** Dart answers the message the app sent with replyId. */
    public void replyFromDart(int replyId, ByteBuffer reply) {
        handler.handlePlatformMessageResponse(replyId, copy(reply));
    }

    private static ByteBuffer copy(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        ByteBuffer copy = ByteBuffer.allocateDirect(message.remaining()).order(ByteOrder.LITTLE_ENDIAN);
        copy.put(message.duplicate());
        copy.flip();
        return copy;
    }
}
