package com.brinoto.pos;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.engine.FlutterJNI;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import messaging.Codec;

/** Test helper: starts MainActivity under Robolectric and plays its Dart side. */
public final class DartSide implements FlutterJNI.DartSide {
    /** Answers the app gave to Dart's messages, by reply id. */
    public final Map<Integer, ByteBuffer> replies = new ConcurrentHashMap<>();
    /** The channels the app sent messages to, in order, and the messages. */
    public final List<String> channels = new CopyOnWriteArrayList<>();
    public final List<ByteBuffer> messages = new CopyOnWriteArrayList<>();
    public ActivityController<MainActivity> controller;
    public FlutterJNI jni;
    private int nextReplyId = 1;

    /** Starts the app the way Android does, with this as its Dart side. */
    public static DartSide start() {
        return start(null);
    }

    public static DartSide start(Intent intent) {
        DartSide dart = new DartSide();
        FlutterJNI.dartSide = dart;
        dart.controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        dart.jni = dart.controller.get().flutterFragment.delegate.engine.flutterJNI;
        return dart;
    }

    /**
     * Sends a message on the channel and runs the main looper (its clock included) until the
     * answer comes or the time is up; gives the answer, or null without one.
     */
    public ByteBuffer send(String channel, ByteBuffer message, Duration wait) {
        int id = nextReplyId++;
        jni.fromDart(channel, message, id);
        for (long ms = 0; !replies.containsKey(id) && ms <= wait.toMillis(); ms += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return replies.remove(id);
    }

    /** Sends a value on a message channel with the codec and decodes the answer. */
    public Object message(String channel, Codec codec, Object value) {
        return codec.decode(send(channel, codec.encode(value), Duration.ofSeconds(5)));
    }

    @Override
    public void onMessage(FlutterJNI jni, String channel, ByteBuffer message, int replyId) {
        channels.add(channel);
        messages.add(message);
        if (replyId != 0) {
            jni.replyFromDart(replyId, null);
        }
    }

    @Override
    public void onReply(FlutterJNI jni, int replyId, ByteBuffer reply) {
        replies.put(replyId, reply == null ? ByteBuffer.allocate(0) : reply);
    }
}
