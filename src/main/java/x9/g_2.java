package x9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A kotlinx flow whose collection the Java code writes as {@link #j}: it returns
 * COROUTINE_SUSPENDED when it suspended.
 */
public interface g_2 extends Flow<Object> {

    Object j(h_2 collector, Continuation<Object> continuation);

    @Override
    default Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return j(h_2.of(collector), c9.h_2.of(continuation));
    }
}
