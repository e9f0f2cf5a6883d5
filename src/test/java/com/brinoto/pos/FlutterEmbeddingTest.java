/*
 * Tests Flutter embedding pieces under Robolectric: pointer cursors, localized strings,
 * accessibility spans, back-gesture dispatch, message channels including a pigeon channel, a
 * binder parcel holder, the native library path and log formatting. messenger() installs a fake
 * Dart side on the static FlutterJNI hook. That fake records each message in seen and answers with
 * the answer field. Back tests build a dispatcher with dispatcher(); backStart also runs the full
 * activity through DartSide.
 */
package com.brinoto.pos;

import static org.junit.Assert.*;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.*;
import android.text.style.*;
import app.camera.CameraTaskHandler;
import app.core.SharedStateHolder;
import backdispatch.*;
import fragment.FragmentCoordinator;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.File;
import java.nio.ByteBuffer;
import java.util.*;
import kotlin.Unit;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import symbol.Tag;

@RunWith(RobolectricTestRunner.class)
public class FlutterEmbeddingTest {
    /**
     * One codec, shared, encodes and decodes every message in these tests.
     */
    static final StandardCodec C = StandardCodec.INSTANCE;
    final Context ctx = RuntimeEnvironment.getApplication();
    final List<Object> seen = new ArrayList<>();
    Object answer;

    /**
     * The hook is static, so it must be installed before the engine is created, and it replaces
     * any Dart side set earlier. An id of 0 means the sender expects no reply.
     */
    Tag messenger() {
        FlutterJNI.dartSide = new FlutterJNI.DartSide() {
            public void onMessage(FlutterJNI jni, String channel, ByteBuffer message, int id) {
                seen.add(channel + " " + C.decode(message) + " " + id);
                if (id != 0) jni.replyFromDart(id, C.encode(answer));
            }
            public void onReply(FlutterJNI jni, int id, ByteBuffer reply) {
                seen.add(C.decode(reply));
            }
        };
        return (Tag) new engine.FlutterEngine(ctx).dartExecutor.binaryMessenger;
    }

    /**
     * Sets a cursor by name on a fresh view and returns the view's pointer icon type.
     */
    int cursor(String name) {
        var view = new x7.t_2(ctx);
        new CameraTaskHandler(0, new k5.b_2(view)).setCursorIconByName(name);
        return view.getPointerIcon().getType();
    }

    // owner: a handler of that kind at priority kind / 2
    static SharedStateHolder dispatcher(BackHandler input, int kind, Object owner) {
        // For example, kind 0 is added at priority 0 and kind 2 at priority 1.
        var d = new SharedStateHolder((actions.Action) () -> {});
        d.addTask(input);
        if (owner != null) d.addWithPriority(new PriorityHandler(new BackCallback(kind, owner)), kind / 2);
        return d;
    }

    @Test
    public void cursorAndStrings() {
        assertEquals(1008, cursor("text"));
        // "text" gives PointerIcon.TYPE_TEXT (1008); an unknown name gives TYPE_ARROW (1000).
        assertEquals(1000, cursor("x"));
        var strings = new CameraTaskHandler(0, new j8.a_2(ctx));
        assertEquals("POS", strings.getLocalizedString("app_name", null));
        // The default locale gives "POS", "de_DE" gives the German string, and an unknown key
        // gives null.
        assertEquals("Kasse", strings.getLocalizedString("app_name", "de_DE"));
        assertNull(strings.getLocalizedString("x", "de"));
    }

    @Test
    public void accessibilityText() {
        var s = new SharedStateHolder("Hallo Welt", List.of(new io.flutter.view.l_2(0, 5,
                io.flutter.view.StringAttributeType.SPELLOUT), new io.flutter.view.j_2(6, 10, "de")), "u:",
                "en").buildSpannable();
        var spans = s.toString();
        for (Object o : s.getSpans(0, s.length(), Object.class)) {
            spans += " " + s.getSpanStart(o) + "-" + s.getSpanEnd(o) + (o instanceof TtsSpan ? ((TtsSpan) o).getType()
                    : o instanceof URLSpan ? ((URLSpan) o).getURL() : ((LocaleSpan) o).getLocale());
        }
        // The spell-out range becomes a verbatim TtsSpan and the "de" range a LocaleSpan. The
        // whole text also gets a URLSpan and a LocaleSpan for "en".
        assertEquals("Hallo Welt 0-5android.type.verbatim 6-10de 0-10u: 0-10en", spans);
        assertNull(new SharedStateHolder((String) null, null, "u:", "en").buildSpannable());
    }

    @Test
    public void backStart() {
        var dart = DartSide.start();
        var input = new BackHandler();
        // Without any start, the input is registered at -1.
        var o = (BackOrchestrator) dispatcher(input, 0, dart.controller.get().flutterFragment).getSecond();
        assertEquals(Map.of(input, -1), o.inputs);
        var event = new BackEventInfo(10, 20, 0.25f, 1);
        input.backStarted(event);
        // A second start while one is active is not sent; the state still holds the first event.
        input.backStarted(new BackEventInfo(0, 0, 0, 0));
        int last = dart.channels.size() - 1;
        assertEquals("flutter/backgesture", dart.channels.get(last));
        var call = C.decodeMethodCall(dart.messages.get(last));
        assertEquals("startBackGesture", call.method);
        // The offsets travel as doubles, and the swipe edge as an int.
        assertEquals(Map.of("touchOffset", List.of(10.0, 20.0), "progress", 0.25, "swipeEdge", 1), call.arguments);
        assertSame(event, ((StartedEvent) o.eventState.get()).event);
        var manager = new FragmentCoordinator();
        manager.enqueueAction(() -> seen.add("pending"), false);
        input = new BackHandler();
        dispatcher(input, 2, manager);
        input.backStarted(event);
        // A back start through a kind-2 handler runs the coordinator's pending action.
        assertEquals(List.of("pending"), seen);
        assertTrue(manager.flushPending());
    }

    @Test
    public void refusedPriorityAndNoCallback() {
        var input = new BackHandler();
        var d = dispatcher(input, 0, null);
        for (int p : new int[] {-1, 2}) {
            // Priorities -1 and 2 fall outside the range that kind / 2 yields for kinds 0 to 2.
            assertThrows(IllegalArgumentException.class, () -> d.addWithPriority(new PriorityHandler(null), p));
        }
        var event = new BackEventInfo(1, 1, 0, 0);
        input.backStarted(event);
        var o = (BackOrchestrator) d.getSecond();
        // With no owner-backed handler, state stays -1 and no callback is chosen, yet the event is
        // still stored.
        assertEquals(-1, o.state);
        assertNull(o.activeCallback);
        assertSame(event, ((StartedEvent) o.eventState.get()).event);
    }

    @Test
    public void messageChannels() {
        var m = messenger();
        answer = "pong";
        var ch = new SharedStateHolder(m, "c", C, null);
        ch.sendMessage("ping", seen::add);
        ch.sendMessage(7, null);
        // Only a send with a callback takes a reply id; the null-callback send goes out with id 0.
        assertEquals(List.of("c ping 1", "pong", "c 7 0"), seen);
        ch.setListener((message, reply) -> reply.reply(message + "!"));
        m.jni.fromDart("c", C.encode("hi"), 1);
        // Runs the reply to "hi" on the main looper before the next channel is used.
        ShadowLooper.idleMainLooper();
        // A queue that runs tasks inline answers "x?" without looper work.
        new SharedStateHolder(m, "q", C, new common.QueueToken(Runnable::run))
                .setListener((message, reply) -> reply.reply(message + "?"));
        m.jni.fromDart("q", C.encode("x"), 2);
        // With the listener removed, the call on "c" is answered with null.
        ch.setListener(null);
        m.jni.fromDart("c", C.encode("hi"), 3);
        assertEquals(Arrays.asList("hi!", "x?", null), seen.subList(3, 6));
        // The camera's CaptureRequestKey channel.
        seen.clear();
        answer = List.of();
        var got = new ArrayList<Object>();
        var registrar = new n8.y_2(m);
        var keys = new CameraTaskHandler(0, registrar);
        var callback = new n8.u_2(r -> got.add(r instanceof ChannelError ? ((ChannelError) r).code : r));
        keys.pigeonNewInstance(CaptureRequest.CONTROL_MODE, callback);
        keys.pigeonNewInstance(CaptureRequest.CONTROL_MODE, callback);
        // The repeated CONTROL_MODE key sends no second message. FLASH_MODE gets the next
        // identifier, 65537.
        keys.pigeonNewInstance(CaptureRequest.FLASH_MODE, callback);
        registrar.b = true;
        // Once the flag is set, the call is answered with "ignore-calls-error" and no message is
        // sent.
        keys.pigeonNewInstance(CaptureRequest.JPEG_QUALITY, callback);
        var c = "dev.flutter.pigeon.camera_android_camerax.CaptureRequestKey.pigeon_newInstance ";
        // Reply ids 2 and 3 continue the counter used by the "ping" send.
        assertEquals(List.of(c + "[65536] 2", c + "[65537] 3"), seen);
        // The repeated key still gets its callback, without a round trip to Dart.
        assertEquals(List.of(Unit.INSTANCE, Unit.INSTANCE, Unit.INSTANCE, "ignore-calls-error"), got);
    }

    @Test
    public void binderHolder() throws Exception {
        var got = new ArrayList<Object>();
        var holder = new ipc.BinderHolder() {
            public void onReply(int code, Bundle data) {
                got.add(code);
            }
        };
        var p = Parcel.obtain();
        holder.writeToParcel(p, 0);
        holder.writeToParcel(p, 0);
        p.setDataPosition(0);
        // Writing the holder twice puts the same binder in both places.
        assertSame(p.readStrongBinder(), p.readStrongBinder());
        p.setDataPosition(0);
        // The binder read back delivers send to the holder's onReply.
        ipc.BinderHolder.CREATOR.createFromParcel(p).binder.send(3, null);
        assertEquals(List.of(3), got);
    }

    @Test
    public void nativeLibraryAndLogging() {
        var holder = new SharedStateHolder(0, true);
        assertEquals(new File(ctx.getDir("lib", 0), "libflutter.so"), holder.getNativeLibraryFile(ctx));
        Locale.setDefault(Locale.GERMANY);
        // Before a tracer is set, nothing is logged under "flutter".
        holder.logFormatted("%d: %.1f", 1, 0.5);
        holder.setFourth(new tracing.Tracer() {});
        holder.logFormatted("%d: %.1f", 2, 0.5);
        // The German default locale would print 0,5, yet the output uses a dot.
        assertEquals("[2: 0.5]", ShadowLog.getLogsForTag("flutter").stream().map(l -> l.msg).toList().toString());
    }
}
