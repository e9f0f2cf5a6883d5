/*
 * Tests the printer method channel end to end, using message ids that the test counts itself.
 * printerx system properties control the simulated printer's status, its discovery result, whether
 * it answers, and the folder that receives PNG receipts. await advances the main looper, waits for
 * the printer executor, and then moves the clock, so timeouts can be tested exactly. The tests
 * cover probing, how a batch is laid out, limits on batch input, how the device is detected,
 * mapping of status and messages to error codes, and busy handling with a timeout.
 */
package com.brinoto.pos;

import static android.graphics.Bitmap.CompressFormat.*;
import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import android.graphics.*;
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import messaging.StandardCodec;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import printer.*;

@RunWith(RobolectricTestRunner.class)
public class PrinterChannelTest {
    static final StandardCodec C = StandardCodec.INSTANCE;
    static final Map<String, Object> OK = Map.of("success", true), YES = Map.of("available", true),
            NO = Map.of("available", false);
    @Rule public TemporaryFolder out = new TemporaryFolder();
    DartSide dart;
    MainActivity activity;
    /**
     * Incremented by call and read by await, so both look up the same reply.
     */
    int id;

    @Before
    public void start() {
        set("output", out.getRoot().getPath());
        ShadowBuild.setManufacturer("unknown");
        ShadowBuild.setBrand("Sunmi");
        dart = DartSide.start();
        activity = dart.controller.get();
    }

    @After
    public void stop() {
        // Clears the properties so one test's printer setup does not reach the next.
        for (String p : "status discovery answers output".split(" ")) System.clearProperty("printerx." + p);
    }

    void set(String name, String value) {
        System.setProperty("printerx." + name, value);
    }

    Object call(String method, Object args, long ms) throws Exception {
        dart.jni.fromDart("com.brinoto.pos/sunmi_printer", C.encodeMethodCall(new i8.MethodCall(method, args)), ++id);
        return await(ms);
    }

    // Main looper, printer thread, then ms on the clock.
    Object await(long ms) throws Exception {
        ShadowLooper.idleMainLooper();
        // Waits until every task queued earlier on the printer thread has run.
        activity.executor.submit(() -> {}).get();
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
        var reply = dart.replies.remove(id);
        return reply == null ? null : C.decodeEnvelope(reply);
    }

    Object batch(int width, byte[]... images) throws Exception {
        // A wait of 0 still lets queued and immediately due work answer.
        return call("printBitmapBatch", Map.of("paperWidthPixels", width, "images", List.of(images)), 0);
    }

    /**
     * A solid black w by h image in the given format.
     */
    static byte[] img(int w, int h, Bitmap.CompressFormat format) {
        var b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLACK);
        var bytes = new ByteArrayOutputStream();
        b.compress(format, 100, bytes);
        return bytes.toByteArray();
    }

    static Map<String, Object> failed(String code) {
        return Map.of("success", false, "errorCode", code);
    }

    @Test
    public void probeReusesThePrinter() throws Exception {
        assertEquals(YES, call("probe", null, 0));
        set("discovery", "error");
        // The printer found first is reused, so a later discovery error does not matter, while a
        // paper-out status does.
        assertEquals(YES, call("probe", null, 0));
        set("status", "PAPER_OUT");
        assertEquals(NO, call("probe", null, 0));
    }

    @Test
    public void printsBatchAsOneReceipt() throws Exception {
        assertEquals(OK, batch(80, img(100, 50, PNG), img(40, 30, JPEG)));
        assertArrayEquals(new String[] {"receipt-1.png"}, out.getRoot().list());
        var png = Files.readAllBytes(new File(out.getRoot(), "receipt-1.png").toPath());
        // Each image min(80, its width) dots wide at its own aspect ratio, centred on 384; 64 dots of feed.
        var paper = Bitmap.createBitmap(384, 40 + 30 + 64, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.WHITE);
        new Canvas(paper).drawRect(152, 0, 232, 40, new Paint());
        new Canvas(paper).drawRect(172, 40, 212, 70, new Paint());
        assertTrue(paper.sameAs(BitmapFactory.decodeByteArray(png, 0, png.length)));
    }

    @Test
    public void invalidBatches() throws Exception {
        var png = img(2, 2, PNG);
        var many = new byte[129][];
        Arrays.fill(many, png);
        // Refused before printing: no arguments, no images, 129 images, an empty image, an image
        // over 8 MiB, and widths 0 and 577.
        for (Object reply : new Object[] {call("printBitmapBatch", Map.of(), 0), batch(384), batch(384, many),
                batch(384, png, new byte[0]), batch(384, new byte[8 * 1024 * 1024 + 1]), batch(0, png),
                batch(577, png)}) {
            assertEquals(failed("invalid_bitmap"), reply);
        }
        // Undecodable data, a 577-wide image and a 2001-high image fail only when decoded, as
        // communication errors.
        for (byte[] bad : new byte[][] {{1, 2, 3}, img(577, 1, PNG), img(1, 2001, PNG)}) {
            assertEquals(failed("communication_error"), batch(384, png, bad));
        }
        assertEquals(0, out.getRoot().list().length);
        // 576 wide and 2000 high are still accepted.
        assertEquals(OK, batch(576, img(576, 2000, PNG)));
    }

    @Test
    public void unavailablePrinter() throws Exception {
        set("discovery", "error");
        assertEquals(NO, call("probe", null, 0));
        set("discovery", "none");
        // Discovery that finds nothing leaves the probe unanswered until 4 s have passed.
        assertNull(call("probe", null, 3999));
        assertEquals(NO, await(1));
        set("discovery", "silent");
        // A silent discovery fails the print after 4 s, and no second reply follows later.
        assertEquals(failed("printer_unavailable"), call("printBitmapBatch", Map.of("images", List.of(new byte[1])), 4000));
        ShadowLooper.idleMainLooper(10, SECONDS);
        assertTrue(dart.replies.isEmpty());
        // With neither brand nor manufacturer matching, the printer is not even looked for, and
        // the manufacturer alone is enough.
        ShadowBuild.setBrand("google");
        set("discovery", "found");
        assertEquals(NO, call("probe", null, 0));
        assertNull(activity.printer);
        assertEquals(failed("printer_unavailable"), batch(384, img(1, 1, PNG)));
        ShadowBuild.setManufacturer("SUNMI");
        assertEquals(OK, batch(384, img(1, 1, PNG)));
    }

    @Test
    public void errorCodes() throws Exception {
        // PAPER_JAM has no code: the printer refuses with the message "paper jam".
        for (String c : ("PAPER_OUT=paper_out OVERHEATED=overheated COVER_OPEN=cover_open BUSY=printer_busy "
                + "PREPARING=printer_busy OFFLINE=communication_error "
                + "broken=communication_error PAPER_JAM=paper_out").split(" ")) {
            set("status", c.split("=")[0]);
            assertEquals(c, failed(c.split("=")[1]), batch(384, img(1, 1, PNG)));
        }
        // Refused batches write no receipt.
        assertEquals(0, out.getRoot().list().length);
        for (String c : ("Paper out=paper_out,too hot=overheated,OVERHEAT=overheated,cover open=cover_open,"
                + "busy=printer_busy,=communication_error,busy=cover_open+COVER_OPEN").split(",")) {
            // Splitting "message=code+status" with "+READY" added gives the status in m[2]. READY
            // is used unless the entry names its own, and an empty message is passed as null.
            var m = (c + "+READY").split("[=+]");
            set("status", m[2]);
            ByteBuffer[] reply = {null};
            var l = new PrintResultListener(activity, null, new PrintCompletion(new AtomicBoolean(),
                    new ArrayList<>(), activity, new h8.j_2(r -> reply[0] = (ByteBuffer) r, C), 0), activity.printer);
            l.onResult(-1, m[0].isEmpty() ? null : m[0]);
            // The success that follows does not replace the failure already sent. In the last case
            // the COVER_OPEN status wins over the "busy" message.
            l.onResult(0, null);
            ShadowLooper.idleMainLooper();
            assertEquals(c, failed(m[1]), C.decodeEnvelope(reply[0]));
        }
    }

    @Test
    public void busyUntilTimeout() throws Exception {
        var png = img(1, 1, PNG);
        set("answers", "false");
        // A printer that does not answer leaves the first batch waiting, and a second batch is
        // refused at once as busy.
        assertNull(batch(384, png));
        assertEquals(failed("printer_busy"), batch(384, png));
        // Looks at the first batch's reply again: with both earlier waits at 0, it fails exactly
        // 60 000 ms after sending.
        id--;
        assertNull(await(59_999));
        assertEquals(failed("communication_error"), await(1));
        set("answers", "true");
        assertEquals(OK, batch(384, png));
    }
}
