/*
 * Robolectric tests of CameraTaskHandler, whose constructor argument picks its role, along with
 * SharedStateHolder, TaskDispatcher and the GL processor f_2. fake() builds interface proxies that
 * answer chosen methods from a fixed list and record every other call in got, which many
 * assertions then read. GL tests drain the main looper and the GL thread with idle before checking
 * f_2's fields.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;
import android.hardware.camera2.params.*;
import android.os.*;
import android.util.Size;
import android.view.Surface;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;
import app.core.SharedStateHolder;
import app.dispatch2.TaskDispatcher;
import camerabridge.PendingResult;
import java.util.*;
import java.util.concurrent.*;
import n2.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import outconfig.OutputConfig;
import processing.*;

@RunWith(RobolectricTestRunner.class)
public class CameraTaskHandlerTest {
    List<Object> got = new ArrayList<>();
    streams.CameraHandle cam = new streams.CameraHandle() {};
    Looper main = Looper.getMainLooper();
    Rect vga = new Rect(0, 0, 640, 480);
    static final Class<IllegalStateException> ISE = IllegalStateException.class;

    <T> T fake(Class<T> type, Object... answers) {
        // answers holds name, value pairs; an unmatched call records its name plus Arrays.toString
        // of its arguments, so a no-argument close() records "closenull".
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            for (int i = 0; i < answers.length; i += 2) if (answers[i].equals(m.getName())) return answers[i + 1];
            got.add(m.getName() + Arrays.toString(a));
            return null;
        });
    }

    z0.b_2 process(int format, Rect crop, boolean quirk, byte[]... planes) throws Exception {
        // Planes over 16 bytes get row stride 8, others 4, pixel stride 1: a 64-byte Y plane for
        // the 8×8 image and 16-byte 4×4 chroma planes.
        var p = Arrays.stream(planes).map(b -> new j1_2.Plane(java.nio.ByteBuffer.wrap(b), b.length > 16 ? 8 : 4, 1)).toArray(j1_2.Plane[]::new);
        // The image fake reports 8×8 and the given format and returns the planes from c; 90 is
        // passed both to b_2 and to o0.b_2.
        var in = new z0.b_2(fake(j1_2.class, "c", p, "getWidth", 8, "getHeight", 8, "getFormat", format), new s0.h_2(null), format, null, crop, 90, new Matrix(), null);
        return (z0.b_2) new CameraTaskHandler(new p0.y1_2(quirk ? List.of(new IncorrectJpegMetadataQuirk()) : List.of()))
                .processImage(new o0.b_2(in, 90));
    }

    @Test
    public void yuvToJpeg() throws Exception {
        // Format 35 is YUV_420_888; crop (2, 4, 6, 8) is 4×4 at offset (2, 4), hence the 4×4 JPEG
        // and the translate by (−2, −4).
        z0.b_2 r = process(35, new Rect(2, 4, 6, 8), false, new byte[64], new byte[16], new byte[16]);
        var b = BitmapFactory.decodeByteArray((byte[]) r.a, 0, ((byte[]) r.a).length);
        // Zero YUV is green.
        assertTrue(Color.green(b.getPixel(3, 3)) > 110 && b.getWidth() == 4);
        assertEquals(6, r.b.a.getAttributeInt("Orientation", 0));
        var shift = new Matrix();
        shift.setTranslate(-2, -4);
        // Format 256 is JPEG; the input image's close() is the first call the fake records.
        assertEquals(List.of(256, new Size(4, 4), new Rect(0, 0, 4, 4), 90, shift, "closenull"), List.of(r.c, r.d, r.e, r.f, r.g, got.get(0)));
    }

    @Test
    public void jpegQuirk() throws Exception {
        // Bytes -1, -40 are the JPEG start marker FF D8, -1, -38 start-of-scan FF DA and -1, -31
        // APP1 FF E1; junk has three bytes before its start marker, walk begins with one and none
        // has none.
        byte[] junk = {1, 2, 3, -1, -40, -1, -38, 0}, walk = {-1, -40, -1, -31, 0, 4, 0, 0, -1, -38, -1, -40}, none = {1, 2, 3, 4, -1};
        assertArrayEquals(junk, (byte[]) process(256, null, false, junk).a);
        // Of these cases only format 4101 with the quirk cuts the bytes before the start marker;
        // the quirk leaves walk and none as they are.
        assertArrayEquals(Arrays.copyOfRange(junk, 3, 8), (byte[]) process(4101, null, true, junk).a);
        assertArrayEquals(walk, (byte[]) process(256, null, true, walk).a);
        assertArrayEquals(none, (byte[]) process(256, null, true, none).a);
        // Format 17, NV21, is rejected; a crop reaching x = 9 on an 8-wide image gives d1_2 with i
        // = 1.
        assertThrows(IllegalArgumentException.class, () -> process(17, null, false, junk));
        assertEquals(1, assertThrows(d1_2.class, () -> process(35, new Rect(4, 4, 9, 8), false, junk)).i);
        // All six processed images were closed, including the two whose processing threw.
        assertEquals(Collections.nCopies(6, "closenull"), got);
    }

    @Test
    public void streamConfig() {
        // One YUV stream at 640×480 and one at 4000×3000, with a minimum frame duration of
        // 99999999 ns for the larger.
        var d = new StreamConfigurationDuration[]{new StreamConfigurationDuration(35, 4000, 3000, 99999999)};
        var map = new StreamConfigurationMap(new StreamConfiguration[]{new StreamConfiguration(35, 640, 480, false), new StreamConfiguration(35, 4000, 3000, false)},
                d, d, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, false);
        var c = new CameraTaskHandler(0, map);
        var no = new CameraTaskHandler(0, null);
        assertEquals("[640x480, 4000x3000, 99999999, 35]", List.of(c.getOutputSizes(35)[0], c.getHighResolutionOutputSizes(35)[0],
                c.getOutputMinFrameDuration(35, new Size(4000, 3000)), c.getOutputFormats()[0]).toString());
        assertEquals(Arrays.asList(null, null, null, 0L), Arrays.asList(no.getOutputSizes(35), no.getOutputFormats(), no.getHighResolutionOutputSizes(35), no.getOutputMinFrameDuration(35, new Size(1, 1))));
        org.robolectric.util.ReflectionHelpers.setField(map, "mAllOutputFormats", null);
        assertNull(c.getOutputFormats());
        assertEquals(1, ShadowLog.getLogsForTag("StreamConfigurationMapCompatBaseImpl").size());
    }

    @Test
    public void captureErrors() {
        var events = new u7.b_2();
        events.p = fake(i8.g_2.class);
        var pending = new PendingResult(new PendingResult.Owner(new Handler(main)), fake(i8.MethodResult.class));
        for (int code = 0; code < 5; code++) new SharedStateHolder(null, events, pending, null, 0).onCaptureError(new camera.CaptureException(code, "m", null));
        // Each error reaches the events fake at once; the pending result's error arrives only when
        // the main looper runs.
        assertEquals(5, got.size());
        shadowOf(main).idle();
        assertTrue(got.toString().matches("\\[error\\[0, m, null], .*error\\[4, m, null], error\\[captureFailure, An unknown.*save.*framework.*being closed.*invalid camera.*"));
    }

    /**
     * Two rounds, each running the main looper and then waiting on a task posted to the GL
     * handler, since work on one thread posts to the other; post fails once the GL thread has
     * quit, and then there is nothing to wait for.
     */
    void idle(z0.f_2 gl) throws Exception {
        for (int i = 0; i < 2; i++) {
            shadowOf(main).idle();
            var done = new CountDownLatch(1);
            if (gl.d.post(done::countDown)) done.await(5, TimeUnit.SECONDS);
        }
    }

    NodeInput input(OutputConfig... outputs) {
        return new NodeInput(new SurfaceEdge(1, 34, new StreamSpec(new Size(640, 480)), new Matrix(), true, vga, 90, -1, false), List.of(outputs));
    }

    void provide(SurfaceEdge e, Surface s) {
        e.createSurfaceRequest(cam, false).provideSurface(s, Runnable::run, x -> {});
    }

    @Test
    public void surfaceProcessing() throws Exception {
        var gl = new z0.f_2();
        var node = new SharedStateHolder(cam, gl, "n");
        var cfg = new OutputConfig(1, 34, vga, new Size(480, 640), 90, true);
        var input = input(cfg);
        var in = input.getInputEdge();
        var outs = node.transformSurfaces(input);
        var out = (SurfaceEdge) outs.get(cfg);
        // The sensor-to-buffer transform maps (640, 0) to (0, 640), a 90° turn of the 640×480 crop
        // into the 480×640 buffer.
        float[] p = {640, 0};
        out.sensorToBufferTransform.mapPoints(p);
        assertArrayEquals(new float[]{0, 640}, p, 0.01f);
        assertTrue(out.rotationDegrees == 0 && out.mirroring);
        idle(gl);
        assertTrue(in.surface.surfaceFuture().isDone() && gl.i == 1 && gl.l != null);
        var s1 = new Surface(new SurfaceTexture(0));
        provide(out, s1);
        idle(gl);
        assertEquals(List.of(s1), List.copyOf(gl.h.values()));
        assertThrows(ISE, () -> node.linkOutputEdge(in, outs.entrySet().iterator().next()));
        out.invalidate();
        provide(out, s1);
        idle(gl);
        assertEquals(List.of(s1), List.copyOf(gl.h.values()));
        node.scheduleDispose();
        // After scheduleDispose, an output handed to releaseSession is closed at once.
        var late = new z0.o_2(s1, 34, null, null, null);
        new TaskDispatcher(node, out).releaseSession(late);
        assertTrue(late.closeFuture.isDone());
        idle(gl);
        assertThrows(ISE, out::checkNotClosed);
        in.close();
        idle(gl);
        // Closing the last input lets the released processor free everything: no outputs, no
        // inputs in use and the renderer's a cleared by j().
        assertTrue(gl.h.isEmpty() && gl.i == 0 && !gl.a_3.a.get());
        assertThrows(IllegalArgumentException.class, () -> node.transformSurfaces(input(new OutputConfig(1, 34, vga, new Size(640, 480), 90, false))));
        var again = input();
        node.transformSurfaces(again);
        assertTrue(again.getInputEdge().surface.surfaceFuture().isCancelled());
        new TaskDispatcher(node, () -> 5).onError(new CancellationException());
        new TaskDispatcher(node, () -> 2).onError(new CancellationException());
        var log = ShadowLog.getLogsForTag("SurfaceProcessorNode").toString();
        assertTrue(log.contains("Target: PREVIEW|IMAGE_CAPTURE") && log.contains("VideoCapture failed"));
    }

    @Test
    public void statesAndFutures() {
        var h = new CameraTaskHandler(11);
        var other = new CameraTaskHandler(11);
        // The parallel c_2 updates and the later n0_2(5) must leave a = 9998, the largest value
        // sent.
        java.util.stream.IntStream.range(1, 9999).parallel().forEach(i -> h.updateState(new c_2(i, null)));
        h.updateState(new n0_2(5));
        assertEquals(9998, h.getCurrentState().a);
        for (u0_2 s : new u0_2[]{new n0_2(9999), new c_2(1, null), new l0_2(2), new n0_2(9)}) h.updateState(s);
        assertTrue(h.getCurrentState() instanceof l0_2);
        other.updateState(new u0_2(0) {});
        assertThrows(kotlin.NoWhenBranchMatchedException.class, () -> other.updateState(new n0_2(1)));
        assertThrows(ISE, () -> new CameraTaskHandler(0, new u0.i_2(List.of())).k(new t1.i_2()));
        var out = new ArrayList<>();
        n8.k0_2 cb = r -> out.add(((n8.o1_2) r).d);
        var callbacks = new CameraTaskHandler(12, cb);
        callbacks.a("v");
        callbacks.c(new n_2(""));
        callbacks.c(new Exception());
        new CameraTaskHandler(3, cb).c(new n_2(""));
        // a and c with n_2 give false in mode 12, an Exception gives true, and c with n_2 gives
        // true in mode 3.
        assertEquals(List.of(false, false, true, true), out);
        var task = new j5.j_2();
        new CameraTaskHandler(0, new t4.n_2(Bundle.EMPTY)).accept(new v4.a_2(new Binder() {
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) {
                in.enforceInterface("s");
                // code + flags + readInt() + bundle size are added and then joined with reply, so
                // "3null" means that sum was 3 and reply was null.
                return got.add(code + flags + in.readInt() + in.readBundle().size() + "" + reply);
            }
        }, "s"), task);
        assertEquals(List.of("3null"), got);
        assertTrue(task.a.isComplete());
        var latch = new CountDownLatch(1);
        new CameraTaskHandler(0, latch).l(null);
        assertEquals(0, latch.getCount());
        var provider = new CameraTaskHandler(0, false);
        assertThrows(ISE, provider::get);
        CameraTaskHandler.setDelegateOnce(provider, () -> "x");
        assertEquals("x", provider.get());
        assertThrows(ISE, () -> CameraTaskHandler.setDelegateOnce(provider, () -> "y"));
    }
}
