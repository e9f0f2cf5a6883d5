package app.callback;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import util.TimeUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Implements Function1 as one callable whose behaviour is picked by kind, so each instance keeps a
 * single branch for its whole life; most branches cast the argument, so a wrong argument type
 * throws ClassCastException.
 */
public final class CallbackDispatcher implements Function1 {
    /**
     * Kind is final and set only by the constructors, so the branch chosen in invoke never changes
     * after construction.
     */
    public final int kind;

    public CallbackDispatcher(int kind) {
        this.kind = kind;
    }

    // The second argument is ignored.
    public CallbackDispatcher(int kind, Object unused) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        // Kinds 0 through 15 each map to one helper; any other value, negative ones included,
        // falls to consumeEvent.
        switch (kind) {
            case 0:
                return acceptUnit(p1);
            case 1:
                return formatElement(p1);
            case 2:
                return ignoreList(p1);
            case 3:
                return mapVoid(p1);
            case 4:
                return reportAnalyzeFailure(p1);
            case 5:
                return reportOrientationFailure(p1);
            case 6:
                return reportObserverFailure(p1);
            case 7:
                return reportCameraErrorFailure(p1);
            case 8:
                return reportVideoEventFailure(p1);
            case 9:
                return extractValue(p1);
            case 10:
                return ignoreEvent(p1);
            case 11:
                return refreshDailySets(p1);
            case 12:
                return asDispatcher(p1);
            case 13:
                return acceptItem(p1);
            case 14:
                return logTorchCompleted(p1);
            case 15:
                return logFlashAeModeCompleted(p1);
            default:
                return consumeEvent(p1);
        }
    }

    private Object acceptUnit(Object p1) {
        // A null argument passes the cast, so the result is TRUE for null or any Unit.
        Unit unused = (Unit) p1;
        return Boolean.TRUE;
    }

    private Object formatElement(final Object obj) {
        String obj2;
        // Only reference arrays match Object[]; a primitive array such as int[] goes to
        // String.valueOf instead.
        if (obj instanceof Object[]) {
            Object[] array = (Object[]) obj;
            // A fresh kind-1 instance is handed to f0.j_2.a with each element, so elements are
            // passed the same formatting function.
            CallbackDispatcher transform = new CallbackDispatcher(1);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("[");
            int i = 0;
            for (Object elem : array) {
                // The counter puts the separator before every element but the first: for two
                // elements the text is "[", the first element, ", ", the second element, "]". An
                // empty array gives "[]".
                i++;
                if (i > 1) {
                    sb2.append(", ");
                }
                f0.j_2.a(sb2, elem, transform);
            }
            sb2.append("]");
            obj2 = sb2.toString();
        } else {
            // String.valueOf turns a null argument into "null" rather than throwing.
            obj2 = String.valueOf(obj);
        }
        return obj2;
    }

    private Object ignoreList(Object p1) {
        List list = (List) p1;
        // A null list throws here; otherwise the list is not read.
        Intrinsics.checkNotNullParameter(list, "it");
        return Unit.INSTANCE;
    }

    private Object mapVoid(Object p1) {
        // The argument is ignored; every call returns the same f1.h_2.b value.
        return f1.h_2.b;
    }

    private Object reportAnalyzeFailure(Object p1) {
        n8.o1_2 analysisResult = (n8.o1_2) p1;
        // Nothing is passed on unless d is set; requireNonNull then throws if c is null while d is
        // set. The next four helpers repeat this with other labels.
        if (analysisResult.d) {
            Throwable th = analysisResult.c;
            Objects.requireNonNull(th);
            n8.j1_2.a("Analyzer.analyze", th);
        }
        return null;
    }

    private Object reportOrientationFailure(Object p1) {
        n8.o1_2 analysisResult = (n8.o1_2) p1;
        if (analysisResult.d) {
            Throwable th = analysisResult.c;
            Objects.requireNonNull(th);
            n8.j1_2.a("DeviceOrientationManager.onDeviceOrientationChanged", th);
        }
        return null;
    }

    private Object reportObserverFailure(Object p1) {
        n8.o1_2 analysisResult = (n8.o1_2) p1;
        if (analysisResult.d) {
            Throwable th = analysisResult.c;
            Objects.requireNonNull(th);
            n8.j1_2.a("Observer.onChanged", th);
        }
        return null;
    }

    private Object reportCameraErrorFailure(Object p1) {
        n8.o1_2 analysisResult = (n8.o1_2) p1;
        if (analysisResult.d) {
            Throwable th = analysisResult.c;
            Objects.requireNonNull(th);
            n8.j1_2.a("SystemServicesManager.onCameraError", th);
        }
        return null;
    }

    private Object reportVideoEventFailure(Object p1) {
        n8.o1_2 analysisResult = (n8.o1_2) p1;
        if (analysisResult.d) {
            Throwable th = analysisResult.c;
            Objects.requireNonNull(th);
            n8.j1_2.a("VideoRecordEventListener.onEvent", th);
        }
        return null;
    }

    private Object extractValue(Object p1) {
        j0.i2_2 event = (j0.i2_2) p1;
        // Null is rejected before field i is read.
        Intrinsics.checkNotNullParameter(event, "it");
        return event.i;
    }

    private Object ignoreEvent(Object p1) {
        // The cast is the only work: a wrong type throws, anything else yields null.
        c0.o1_2 event = (c0.o1_2) p1;
        return null;
    }

    // Keeps each set only if it holds today's entry and stores how many were kept.
    private Object refreshDailySets(Object p1) {
        r2.c_2 resultBatch = (r2.c_2) p1;
        r2.e_2 h = TimeUtil.defaultKey;
        long size = 0;
        // Values that are not Sets are skipped without a call to c or d and are not counted.
        for (Map.Entry entry : (Set<Map.Entry>) resultBatch.a().entrySet()) {
            if (entry.getValue() instanceof Set) {
                r2.e_2 k = (r2.e_2) entry.getKey();
                Set set = (Set) entry.getValue();
                // The clock is read again for each entry, so entries handled either side of a
                // change in the formatted time compare against different strings.
                String time2 = TimeUtil.formatTime(System.currentTimeMillis());
                if (set.contains(time2)) {
                    Object[] array = {time2};
                    // The set built here only ever holds time2, so each kept entry becomes a
                    // one-element set that cannot be changed.
                    HashSet hashSet = new HashSet(1);
                    Object obj = array[0];
                    Objects.requireNonNull(obj);
                    if (!hashSet.add(obj)) {
                        throw new IllegalArgumentException("duplicate element: " + obj);
                    }
                    resultBatch.d(k, Collections.unmodifiableSet(hashSet));
                    size++;
                } else {
                    resultBatch.c(k);
                }
            }
        }
        // Example: with three set entries, two holding today's string, both are replaced by
        // one-element sets, the third key goes to c, and d then gets defaultKey with 2; with none
        // matching, defaultKey goes to c.
        if (size == 0) {
            resultBatch.c(h);
        } else {
            resultBatch.d(h, size);
        }
        return null;
    }

    private Object asDispatcher(Object p1) {
        // The cast runs first, so a non-Element argument throws instead of giving null.
        CoroutineContext.Element result = (CoroutineContext.Element) p1;
        // Returns null when p1 is not a CoroutineDispatcher.
        return result instanceof CoroutineDispatcher ? result : null;
    }

    private Object acceptItem(Object p1) {
        c0.l0_2 captureEvent = (c0.l0_2) p1;
        // Null is rejected; the event is otherwise unused and the answer is always TRUE.
        Intrinsics.checkNotNullParameter(captureEvent, "<unused var>");
        return Boolean.TRUE;
    }

    private Object logTorchCompleted(Object p1) {
        Throwable th = (Throwable) p1;
        // The Throwable is never read, so the debug message is logged the same way whether or not
        // p1 is null.
        if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
            Log.d("CXCP", "setTorchIfRequired: torch control completed");
        }
        return Unit.INSTANCE;
    }

    private Object logFlashAeModeCompleted(Object p1) {
        Throwable th = (Throwable) p1;
        if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
            // Same as the torch branch: the argument is ignored and Unit is returned after the
            // optional log line.
            Log.d("CXCP", "setExternalFlashAeModeAsync: state3AControl.updateSignal completed");
        }
        return Unit.INSTANCE;
    }

    private Object consumeEvent(Object p1) {
        c0.o1_2 event = (c0.o1_2) p1;
        // Null is rejected; any non-null event is consumed and Unit returned.
        Intrinsics.checkNotNullParameter(event, "it");
        return Unit.INSTANCE;
    }
}
