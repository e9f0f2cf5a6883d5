package com.brinoto.pos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import i8.MethodCall;
import messaging.ChannelError;
import messaging.StandardCodec;

/**
 * The start: runs MainActivity under Robolectric (on a SUNMI device unless -Dpos.manufacturer
 * names another maker) and plays its Dart side from standard input, one method call a line:
 * {@code probe}, {@code printBitmapBatch [paperWidthPixels] file.png ...} or any other method
 * name. Each call goes to the channel com.brinoto.pos/sunmi_printer through the codec, and each
 * reply is printed when it comes. The main looper's clock keeps pace with real time, so the
 * app's timeouts run as on a device.
 */
public final class PrinterConsole {
    private static final String CHANNEL = "com.brinoto.pos/sunmi_printer";
    private static final String END = new String("end of input");

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static final class Session {
        private final Map<Integer, String> waiting = new ConcurrentHashMap<>();

        @Test
        public void run() throws Exception {
            String maker = System.getProperty("pos.manufacturer", "SUNMI");
            ShadowBuild.setManufacturer(maker);
            ShadowBuild.setBrand(maker);
            FlutterJNI.dartSide = new FlutterJNI.DartSide() {
                @Override
                public void onMessage(FlutterJNI jni, String channel, ByteBuffer message, int replyId) {
                    // Nothing listens on the Dart side here, so Dart's answer is empty.
                    System.out.println("(app sent " + message.remaining() + " bytes on " + channel + ")");
                    if (replyId != 0) {
                        jni.replyFromDart(replyId, null);
                    }
                }

                @Override
                public void onReply(FlutterJNI jni, int replyId, ByteBuffer reply) {
                    System.out.println(waiting.get(replyId) + " -> " + describe(reply));
                    waiting.remove(replyId);
                }
            };
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            FlutterJNI jni = controller.get().flutterFragment.delegate.engine.flutterJNI;

            BlockingQueue<String> lines = new LinkedBlockingQueue<>();
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        lines.add(line);
                    }
                } catch (IOException e) {
                    System.err.println("Reading standard input failed: " + e);
                }
                lines.add(END);
            });
            reader.setDaemon(true);
            reader.start();

            ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
            long last = System.nanoTime();
            int nextReplyId = 1;
            boolean ended = false;
            // After the input ends, runs on until every call has its reply.
            while (!ended || !waiting.isEmpty()) {
                String line = lines.poll(10, TimeUnit.MILLISECONDS);
                if (line == END) {
                    ended = true;
                } else if (line != null && !line.isBlank()) {
                    MethodCall call = parse(line.trim());
                    if (call != null) {
                        waiting.put(nextReplyId, call.method);
                        jni.fromDart(CHANNEL, StandardCodec.INSTANCE.encodeMethodCall(call), nextReplyId++);
                    }
                }
                long now = System.nanoTime();
                mainLooper.idleFor(Duration.ofNanos(now - last));
                last = now;
            }
            controller.pause().stop().destroy();
        }
    }

    /** The call a line names; null, with a note, when a file it names cannot be read. */
    static MethodCall parse(String line) {
        String[] words = line.split("\\s+");
        if (!words[0].equals("printBitmapBatch")) {
            return new MethodCall(words[0], null);
        }
        Map<String, Object> arguments = new HashMap<>();
        List<byte[]> images = new ArrayList<>();
        int first = 1;
        if (words.length > 1 && words[1].matches("-?\\d+")) {
            arguments.put("paperWidthPixels", Integer.parseInt(words[1]));
            first = 2;
        }
        for (int i = first; i < words.length; i++) {
            try {
                images.add(Files.readAllBytes(Paths.get(words[i])));
            } catch (IOException e) {
                System.out.println("cannot read " + words[i] + ": " + e);
                return null;
            }
        }
        arguments.put("images", images);
        return new MethodCall(words[0], arguments);
    }

    /** A reply as the Dart side sees it: the result, the error, or not implemented. */
    static String describe(ByteBuffer reply) {
        if (reply == null) {
            return "not implemented";
        }
        try {
            return String.valueOf(StandardCodec.INSTANCE.decodeEnvelope(reply));
        } catch (ChannelError error) {
            return "error " + error.code + ": " + error.getMessage();
        }
    }
}
