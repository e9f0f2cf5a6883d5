/*
 * Bundles many unrelated callbacks and adapters in one class: the int kind chosen at construction
 * picks the branch in the switching methods, and delegate holds the one object each method casts
 * to the type it needs and works on. On the image path, processImage routes a packet by format to
 * convertYuvToJpeg or fixJpegMetadata and then closes the source image, whether or not the
 * conversion succeeded. Other methods forward menu, flow and error callbacks, query a
 * StreamConfigurationMap with null fallbacks, merge states into a compare-and-set flow, send a
 * binder transaction and register keys over a Pigeon channel. A delegate left null by the (int,
 * boolean) constructor can be filled exactly once through setDelegateOnce.
 */
package app.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.os.Parcel;
import android.util.Size;
import android.view.PointerIcon;

import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import n8.m0_2;

public class CameraTaskHandler
        implements e4.b_2,
                m.y_2,
                n.m_2,
                u0.c_2,
                p5.a_2,
                j5.d_2,
                n2.f_2,
                Flow,
                u0.a_2,
                t1.j_2,
                i8.h_2,
                s4.g_2,
                v7.b_2 {
    /**
     * Fixed at construction; a(), c(), get() and the (int) constructor switch on it, and the
     * single-argument quirk constructor sets it to 16.
     */
    public final int kind;
    /**
     * Its runtime type depends on how the instance is used, because every method casts it without
     * checking, so calling a method meant for another delegate type throws ClassCastException; it
     * is not final so that setDelegateOnce can fill it later.
     */
    public Object delegate;

    public CameraTaskHandler(int i8, Object obj) {
        this.kind = i8;
        this.delegate = obj;
    }

    /**
     * Encodes the image over the packet's crop rectangle, reads Exif back from the encoded bytes
     * and builds a new packet with format 256 whose size and rect start at the origin of the crop;
     * an encoding failure becomes d1_2 code 1 and an Exif failure becomes code 0.
     */
    public static z0.b_2 convertYuvToJpeg(o0.b_2 input) throws d1_2 {
        z0.b_2 packet = input.a;
        j1_2 image = (j1_2) packet.a;
        Rect cropRect = packet.e;
        byte[] jpegBytes;
        try {
            jpegBytes = w.e_2.k(image, cropRect, input.b, packet.f);
        } catch (y0.a_2 e8) {
            throw new d1_2(1, "Failed to encode the image to JPEG.", e8);
        }
        s0.h_2 exif;
        try {
            if (false) {
                // The Exif reader can throw IOException without declaring it.
                throw (IOException) null;
            }
            ByteArrayInputStream stream = new ByteArrayInputStream(jpegBytes);
            exif = new s0.h_2(new s2.g_2(stream));
        } catch (IOException e10) {
            throw new d1_2(0, "Failed to extract Exif from YUV-generated JPEG", e10);
        }
        Size size = new Size(cropRect.width(), cropRect.height());
        Rect rect = new Rect(0, 0, cropRect.width(), cropRect.height());
        int rotation = packet.f;
        Matrix matrix = packet.g;
        RectF normalizedRect = s0.r_2.a;
        // The transform is copied so the input packet's matrix is left untouched; shifting it by
        // the crop origin maps into the cropped frame, e.g. a crop starting at (100, 50) adds a
        // translation of (-100, -50).
        Matrix croppedMatrix = new Matrix(matrix);
        croppedMatrix.postTranslate(-cropRect.left, -cropRect.top);
        p0.t_2 cameraCaptureResult = packet.h;
        return new z0.b_2(jpegBytes, exif, 256, size, rect, rotation, croppedMatrix, cameraCaptureResult);
    }

    /**
     * Pairs with the default branch of get(): the delegate may go from null to a provider once,
     * and a second call throws IllegalStateException.
     */
    public static void setDelegateOnce(CameraTaskHandler cameraTaskHandler, v7.b_2 provider) {
        if ((v7.b_2) cameraTaskHandler.delegate != null) {
            throw new IllegalStateException();
        }
        cameraTaskHandler.delegate = provider;
    }

    @Override
    public void a(Object obj) {
        // Kind 9 ignores the value; every other kind ignores it too and reports a null result to
        // the delegate through n8.o1_2.b.
        switch (this.kind) {
            case 9:
                break;
            case 12:
                n8.o1_2.b(null, (n8.k0_2) this.delegate);
                break;
            default:
                n8.o1_2.b(null, (n8.k0_2) this.delegate);
                break;
        }
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // Writes the service's interface token, an int 1 and then the request into a pooled
        // parcel, and sends it as transaction code 1 with flag 1 and no reply parcel. The parcel
        // is recycled in finally even if transact throws, and the task source is completed with
        // null only after the send returns.
        try {
            j5.j_2 taskSource = (j5.j_2) obj2;
            b5.a_2 service = (v4.b_2) ((v4.a_2) obj).i();
            t4.n_2 request = (t4.n_2) this.delegate;
            Parcel parcelObtain = Parcel.obtain();
            parcelObtain.writeInterfaceToken(service.d);
            int parcelFlag = b5.b_2.a;
            parcelObtain.writeInt(1);
            request.writeToParcel(parcelObtain, 0);
            try {
                service.c.transact(1, parcelObtain, null, 1);
            } finally {
                parcelObtain.recycle();
            }
            taskSource.b(null);
        } catch (Throwable th) {
            // Any failure, including RemoteException from transact, is rethrown unchanged rather
            // than wrapped, because accept cannot declare checked exceptions.
            throw sneakyThrow(th);
        }
    }

    @Override
    public p5.c_2 apply(Object obj) throws d1_2 {
        // Applies the delegate function and passes its result to u0.f_2.d, which produces the
        // returned p5.c_2.
        return u0.f_2.d(((q.a_2) this.delegate).apply(obj));
    }

    @Override
    public void b(m.n_2 menu, boolean z7) {
        // Calls c(false) on the object reached through an m.f0_2 menu's z field, then forwards the
        // call to the presenter's callback when one is set.
        if (menu instanceof m.f0_2) {
            ((m.f0_2) menu).z.k().c(false);
        }
        m.y_2 callback = ((n.j_2) this.delegate).m;
        if (callback != null) {
            callback.b(menu, z7);
        }
    }

    @Override
    public void c(Throwable th) {
        // Kind 9 reports MediaCodec.CodecException with code 1 and any other throwable with code
        // 0. Kind 12 treats an n_2 throwable as a null result instead of an error, and all other
        // kinds pass the throwable on as an error.
        switch (this.kind) {
            case 9:
                n1.a0_2 errorListener = (n1.a0_2) ((j4.e_2) this.delegate).j;
                if (th instanceof MediaCodec.CodecException) {
                    MediaCodec.CodecException codecException = (MediaCodec.CodecException) th;
                    errorListener.b(1, codecException.getMessage(), codecException);
                    break;
                } else {
                    errorListener.b(0, th.getMessage(), th);
                    break;
                }
            case 12:
                n8.k0_2 resultCallback = (n8.k0_2) this.delegate;
                if (!(th instanceof n_2)) {
                    n8.o1_2.a(th, resultCallback);
                } else {
                    n8.o1_2.b(null, resultCallback);
                }
                break;
            default:
                n8.o1_2.a(th, (n8.k0_2) this.delegate);
                break;
        }
    }

    @Override
    public boolean e(m.n_2 menu) {
        // Returns false without consulting the callback when the menu is the presenter's own k
        // menu; any other menu must be an m.f0_2 with a non-null A field, or the cast or
        // requireNonNull throws before the callback is asked.
        n.j_2 presenter = (n.j_2) this.delegate;
        if (menu == presenter.k) {
            return false;
        }
        Objects.requireNonNull(((m.f0_2) menu).A);
        presenter.getClass();
        m.y_2 callback = presenter.m;
        if (callback != null) {
            return callback.e(menu);
        }
        return false;
    }

    @Override
    public Object f(k9.p_2 transform, c9.h_2 continuation) {
        // Wraps the transform in r2.d_2 before handing it to the delegate, so the delegate's f
        // runs the wrapped transform.
        return ((n2.f_2) this.delegate).f(new r2.d_2(transform, null, 0), continuation);
    }

    @Override
    public Flow g() {
        return ((n2.f_2) this.delegate).g();
    }

    @Override
    public Object get() {
        // Kind 2 builds a j4.k_2 from the provider's Context and a fixed name; every other kind
        // returns the value of the provider set by setDelegateOnce and throws
        // IllegalStateException while none has been set.
        switch (this.kind) {
            case 2:
                Context context = (Context) ((v8.a_2) this.delegate).get();
                return new j4.k_2(Integer.valueOf(j4.k_2.l).intValue(), context, "com.google.android.datatransport.events");
            default:
                v8.a_2 provider = (v7.b_2) this.delegate;
                if (provider != null) {
                    return provider.get();
                }
                throw new IllegalStateException();
        }
    }

    public void setCursorIconByName(String str) {
        k8.a_2 cursorView = (k8.a_2) ((k5.b_2) this.delegate).j;
        Integer num = 1000;
        // The name-to-id map is static, built on the first call and reused by every later call and
        // instance.
        if (k5.b_2.l == null) {
            a1.l_2 cursorIds = new a1.l_2(0);
            cursorIds.put("alias", 1010);
            cursorIds.put("allScroll", 1013);
            cursorIds.put("basic", num);
            cursorIds.put("cell", 1006);
            cursorIds.put("click", 1002);
            cursorIds.put("contextMenu", 1001);
            cursorIds.put("copy", 1011);
            cursorIds.put("forbidden", 1012);
            cursorIds.put("grab", 1020);
            cursorIds.put("grabbing", 1021);
            cursorIds.put("help", 1003);
            cursorIds.put("move", 1013);
            cursorIds.put("none", 0);
            cursorIds.put("noDrop", 1012);
            cursorIds.put("precise", 1007);
            cursorIds.put("text", 1008);
            cursorIds.put("resizeColumn", 1014);
            cursorIds.put("resizeDown", 1015);
            cursorIds.put("resizeUpLeft", 1016);
            cursorIds.put("resizeDownRight", 1017);
            cursorIds.put("resizeLeft", 1014);
            cursorIds.put("resizeLeftRight", 1014);
            cursorIds.put("resizeRight", 1014);
            cursorIds.put("resizeRow", 1015);
            cursorIds.put("resizeUp", 1015);
            cursorIds.put("resizeUpDown", 1015);
            cursorIds.put("resizeUpLeft", 1017);
            cursorIds.put("resizeUpRight", 1016);
            cursorIds.put("resizeUpLeftDownRight", 1017);
            cursorIds.put("resizeUpRightDownLeft", 1016);
            cursorIds.put("verticalText", 1009);
            cursorIds.put("wait", 1004);
            cursorIds.put("zoomIn", 1018);
            cursorIds.put("zoomOut", 1019);
            k5.b_2.l = cursorIds;
        }
        // Names missing from the map fall back to the "basic" id, so an unknown name such as
        // "pointer" gets 1000.
        int iconType = ((Integer) k5.b_2.l.getOrDefault(str, num)).intValue();
        cursorView.setPointerIcon(PointerIcon.getSystemIcon(((x7.t_2) cursorView).getContext(), iconType));
    }

    /**
     * Format 35 goes through convertYuvToJpeg, formats 256 and 4101 through fixJpegMetadata, and
     * any other format throws IllegalArgumentException. Both routes copy what they need out of the
     * image, so it is closed on success and on failure, and the original throwable is rethrown
     * after closing.
     */
    public Object processImage(Object obj) throws Exception {
        o0.b_2 input = (o0.b_2) obj;
        z0.b_2 packet = input.a;
        int format = packet.c;
        Object image = packet.a;
        z0.b_2 result;
        try {
            if (format != 35) {
                if (format != 256 && format != 4101) {
                    throw new IllegalArgumentException("Unexpected format: " + format);
                }
                result = fixJpegMetadata(input, format);
            } else {
                result = convertYuvToJpeg(input);
            }
        } catch (Throwable th) {
            ((j1_2) packet.a).close();
            throw th;
        }
        ((j1_2) image).close();
        return result;
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        // The collector is wrapped in n2.o_2 before the delegate flow is collected, so each
        // emitted value passes through that wrapper on its way to the caller's collector.
        Object result = ((Flow) this.delegate).collect(new n2.o_2(collector, 1), continuation);
        // A suspended result is returned unchanged so the caller suspends; any other completion is
        // replaced by Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object k(t1.i_2 statePolicyExecutor) {
        // Stores the executor in the list future's n field; s0.q_2.j fails when n is already set,
        // so a second call does not replace the first. The returned string serves only as a label
        // built from this object.
        u0.i_2 listFuture = (u0.i_2) this.delegate;
        s0.q_2.j("The result can only set once!", listFuture.n == null);
        listFuture.n = statePolicyExecutor;
        return "ListFuture[" + this + "]";
    }

    /**
     * Each completed task decrements the shared latch once, so a waiter is released after as many
     * completions as the latch's starting count.
     */
    @Override
    public void l(j5.i_2 task) {
        ((CountDownLatch) this.delegate).countDown();
    }

    public n2.u0_2 getCurrentState() {
        // Returns the value the state flow holds now; updateState is the only method here that
        // changes it.
        return (n2.u0_2) ((x9.r0_2) this.delegate).h();
    }

    public Size[] getHighResolutionOutputSizes(int format) {
        StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) this.delegate;
        // A null map yields null here and in getOutputSizes, and 0 in getOutputMinFrameDuration,
        // so callers must handle an absent map.
        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getHighResolutionOutputSizes(format);
        }
        return null;
    }

    /**
     * NullPointerException and IllegalArgumentException from the map are logged and treated like
     * an absent map, so the method returns null rather than throwing.
     */
    public Integer[] getOutputFormats() {
        Integer[] formats = null;
        int[] outputFormats;
        try {
            StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) this.delegate;
            if (streamConfigurationMap != null) {
                outputFormats = streamConfigurationMap.getOutputFormats();
            } else {
                outputFormats = null;
            }
        } catch (NullPointerException e8) {
            android.support.v4.media.session.a_2.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e8);
            outputFormats = null;
        } catch (IllegalArgumentException e10) {
            android.support.v4.media.session.a_2.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e10);
            outputFormats = null;
        }
        // Boxes each int in order, e.g. {35, 256} becomes Integer[]{35, 256}; null stays null.
        if (outputFormats != null) {
            formats = new Integer[outputFormats.length];
            for (int index = 0; index < outputFormats.length; index++) {
                formats[index] = outputFormats[index];
            }
        }
        return formats;
    }

    /**
     * Clears the event sink that u() stored, so the delegate holds no sink after a cancel.
     */
    @Override
    public void onCancel() {
        ((u7.b_2) this.delegate).p = null;
    }

    public long getOutputMinFrameDuration(int format, Size size) {
        Intrinsics.checkNotNullParameter(size, "size");
        StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) this.delegate;
        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getOutputMinFrameDuration(format, size);
        }
        return 0L;
    }

    public Size[] getOutputSizes(int format) {
        StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) this.delegate;
        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getOutputSizes(format);
        }
        return null;
    }

    /**
     * With a language tag, the lookup runs in a context whose configuration is a copy of the app's
     * with that locale, leaving the app's own configuration unchanged; without one it uses the
     * base context.
     */
    public String getLocalizedString(String str, String str2) {
        j8.a_2 resources = (j8.a_2) this.delegate;
        Context createConfigurationContext = resources.b;
        if (str2 != null) {
            Locale locale = j8.a_2.a(str2);
            Configuration configuration = new Configuration(resources.b.getResources().getConfiguration());
            configuration.setLocale(locale);
            createConfigurationContext = resources.b.createConfigurationContext(configuration);
        }
        String packageName = resources.b.getPackageName();
        // The resource is found by name in the app's own package; getIdentifier returns 0 when
        // there is no such string, which is reported as null.
        int identifier = createConfigurationContext.getResources().getIdentifier(str, "string", packageName);
        if (identifier != 0) {
            return createConfigurationContext.getResources().getString(identifier);
        }
        return null;
    }

    /**
     * While the registrar's b flag is set, the call is answered with an "ignore-calls-error" error
     * through the callback and nothing is sent.
     */
    public void pigeonNewInstance(CaptureRequest.Key key, n8.u_2 callback) {
        Object callbackTarget = callback.j;
        Intrinsics.checkNotNullParameter(key, "pigeon_instanceArg");
        n8.y_2 registrar = (n8.y_2) this.delegate;
        n8.r_2 instanceManager = registrar.c;
        if (registrar.b) {
            io.flutter.view.g_2.p("ignore-calls-error", "Calls to Dart are being ignored.", "", "CaptureRequestKey", callbackTarget);
            return;
        }
        // A key already in the instance manager is never sent again, so each key is announced only
        // once; the callback still gets success.
        if (instanceManager.d(key)) {
            ((Function1) callbackTarget).invoke(Unit.INSTANCE);
            return;
        }
        // The instance manager assigns the key an identifier, and that one-element list is the
        // whole message sent on the channel; the reply goes to an n8.m0_2 built around the
        // callback.
        long identifier = instanceManager.b(key);
        i8.f_2 messenger = registrar.a;
        i8.l_2 codec = registrar.a();
        new c7.d0_2(messenger, "dev.flutter.pigeon.camera_android_camerax.CaptureRequestKey.pigeon_newInstance", codec, null)
                .Q(CollectionsKt.listOf(identifier), new m0_2(13, callback));
    }

    /**
     * Without the quirk the first plane's bytes are copied whole; with it, leading bytes may be
     * cut off before the new packet is built with the caller's format and the old packet's Exif,
     * size, rect, rotation, transform and capture result.
     */
    public z0.b_2 fixJpegMetadata(o0.b_2 bVar, int userSelectedOutputFormat) {
        byte[] bytes;
        z0.b_2 packet = bVar.a;
        w1.e_2 quirks = (w1.e_2) this.delegate;
        j1_2 image = (j1_2) packet.a;
        IncorrectJpegMetadataQuirk quirk = (IncorrectJpegMetadataQuirk) quirks.i;
        int soiOffset = 0;
        if (quirk != null) {
            ByteBuffer buffer = image.c()[0].c();
            // The copy spans the buffer's capacity after a rewind, reading from position 0
            // whatever the current position was.
            int capacity = buffer.capacity();
            bytes = new byte[capacity];
            ((Buffer) buffer).rewind();
            buffer.get(bytes);
            // The segment walk and the fallback search both start at index 2, past the first two
            // bytes.
            int searchIndex = 2;
            int markerIndex = 2;
            // Walk the JPEG segments up to start-of-scan; if the walk breaks,
            // look for a later start-of-image marker and drop what precedes it.
            while (true) {
                byte marker;
                // A segment is walked only while its marker byte is -1 and four header bytes fit
                // in the array; a non-marker byte or running off the end switches to the search
                // below.
                if (markerIndex + 4 <= capacity && (marker = bytes[markerIndex]) == -1) {
                    if (marker != -1 || bytes[markerIndex + 1] != -38) {
                        // The next marker follows the big-endian two-byte length plus the 2 marker
                        // bytes, e.g. length bytes 0x00 0x10 at index 2 move the walk to index 20.
                        markerIndex += ((bytes[markerIndex + 2] & 0xff) << 8 | bytes[markerIndex + 3] & 0xff) + 2;
                        continue;
                    }
                } else {
                    // Scans for a -1 byte followed by -40 and records its index; finding none sets
                    // -1, which keeps the full copy unchanged.
                    while (true) {
                        int next = searchIndex + 1;
                        if (next >= capacity) {
                            soiOffset = -1;
                            break;
                        }
                        if (bytes[searchIndex] == -1 && bytes[next] == -40) {
                            soiOffset = searchIndex;
                            break;
                        }
                        searchIndex = next;
                    }
                    if (soiOffset == -1) {
                        break;
                    }
                }
                // Reaching the -1, -38 pair keeps soiOffset at 0, so the copy starts at the
                // beginning; in both cases bytes at or past the buffer's limit are dropped.
                bytes = Arrays.copyOfRange(bytes, soiOffset, buffer.limit());
                break;
            }
        } else {
            ByteBuffer buffer = image.c()[0].c();
            bytes = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            buffer.get(bytes);
        }
        s0.h_2 exif = packet.b;
        // The incoming packet must already carry Exif, unlike the YUV route, which extracts it
        // from the encoded bytes.
        Objects.requireNonNull(exif);
        Size size = packet.d;
        Rect rect = packet.e;
        int rotation = packet.f;
        Matrix matrix = packet.g;
        p0.t_2 cameraCaptureResult = packet.h;
        return new z0.b_2(bytes, exif, userSelectedOutputFormat, size, rect, rotation, matrix, cameraCaptureResult);
    }

    /**
     * Stores the event sink in the delegate's p field, where it stays until onCancel clears it.
     */
    @Override
    public void u(i8.g_2 eventSink) {
        ((u7.b_2) this.delegate).p = eventSink;
    }

    /**
     * Retries until compare-and-set succeeds, so a concurrent update between reading and writing
     * forces the merge to run again on the newer value.
     */
    public void updateState(n2.u0_2 newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        x9.r0_2 stateFlow = (x9.r0_2) this.delegate;
        Object current;
        Object next;
        do {
            current = stateFlow.h();
            n2.u0_2 currentState = (n2.u0_2) current;
            next = currentState;
            // An n2.n0_2 state or the initial n2.v0_2.b value is always replaced; an n2.c_2 state
            // is replaced only by a state with a larger a, e.g. a=3 becomes a=5 but not a=2; an
            // n2.l0_2 state is kept; any other type throws.
            if (!(next instanceof n2.n0_2) && !Intrinsics.areEqual(next, n2.v0_2.b)) {
                if (!(next instanceof n2.c_2)) {
                    if (!(next instanceof n2.l0_2)) {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else if (newState.a > currentState.a) {
                    next = newState;
                }
            } else {
                next = newState;
            }
            // Null values are stored as the flow's null marker.
            x9.d0_2 nullMarker = y9.c_2.b;
            if (current == null) {
                current = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!stateFlow.k(current, next));
    }

    /**
     * Under the lock on s, takes and clears the pending value; M() runs only when a pending value
     * existed and differs from I(), and nothing happens when none was pending.
     */
    public void resetPendingValue() {
        c1_2 imageCapture = (c1_2) this.delegate;
        synchronized (imageCapture.s) {
            Integer num = (Integer) imageCapture.s.getAndSet(null);
            if (num != null) {
                if (num.intValue() != imageCapture.I()) {
                    imageCapture.M();
                }
                return;
            }
        }
    }

    /**
     * Leaves the delegate null so that setDelegateOnce can supply it later.
     */
    public CameraTaskHandler(int i8, boolean z7) {
        this.kind = i8;
    }

    public CameraTaskHandler(int i8) {
        this.kind = i8;
        switch (i8) {
            // Kind 11 starts a state flow at n2.v0_2.b, which the next updateState always
            // replaces; every other kind gets an AtomicInteger counter starting at 0.
            case 11:
                this.delegate = x9.i0_2.b(n2.v0_2.b);
                return;
            default:
                this.delegate = new AtomicInteger(0);
                return;
        }
    }

    public CameraTaskHandler(p0.y1_2 deviceQuirks) {
        this.kind = 16;
        w1.e_2 config = new w1.e_2();
        // The quirk lookup may return null, and fixJpegMetadata then skips the byte scan.
        config.i = (IncorrectJpegMetadataQuirk) deviceQuirks.b(IncorrectJpegMetadataQuirk.class);
        this.delegate = config;
    }

    // Rethrows a checked exception from a method that cannot declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Java's inference lets the cast and throw pass as unchecked, and the declared
        // RuntimeException return lets callers write throw sneakyThrow(th) so the compiler sees
        // that the path ends there.
        throw (T) thrown;
    }
}
