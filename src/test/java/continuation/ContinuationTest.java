/*
 * Checks two behaviours in one test: releaseIntercepted must call the disposable stored in the
 * intercepted continuation's REUSABLE_CONTINUATION slot exactly once and reset intercepted to
 * Markers.UNSET, and a lambda continuation's toString must name the Function0 type it implements.
 */
package continuation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import dispatch.SafeContinuation;
import kotlin.jvm.functions.Function0;
import org.junit.Test;

public class ContinuationTest {
    @Test
    public void releasesWhatItWasInterceptedIntoAndNamesItsLambda() {
        List<String> log = new ArrayList<>();
        kotlinx.coroutines.CoroutineDispatcher dispatcher = new kotlinx.coroutines.CoroutineDispatcher() {
            @Override
            public void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
                // Runs each block on the calling thread, so nothing waits in a queue.
                block.run();
            }
        };
        AbstractContinuation continuation = new AbstractContinuation(null, dispatcher) {
            @Override
            public Object invokeSuspend(Object result) {
                return result;
            }
        };
        SafeContinuation intercepted = new SafeContinuation(dispatcher, continuation);
        // The disposable only logs, so the log shows whether and how often release reached it.
        SafeContinuation.REUSABLE_CONTINUATION.set(intercepted, (job.Disposable) () -> log.add("released"));
        continuation.intercepted = intercepted;
        continuation.releaseIntercepted();
        assertEquals(List.of("released"), log);
        assertSame(Markers.UNSET, continuation.intercepted);
        // A local class plays a compiled lambda, whose toString should spell out Function0 with
        // its type argument.
        class Lambda extends LambdaContinuation implements Function0<Object> {
            Lambda() {
                super(0, null);
            }

            @Override
            public Object invokeSuspend(Object result) {
                return result;
            }

            @Override
            public Object invoke() {
                return null;
            }
        }
        assertEquals("Function0<java.lang.Object>", new Lambda().toString());
    }
}
