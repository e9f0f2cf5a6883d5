/*
 * One class stands in for many different suspend blocks: the Int kind fixed at construction picks
 * which branch of invoke runs, and subject and target are cast to whatever that branch expects.
 * Kinds 0 to 2 turn camera availability callbacks into a ProducerScope stream and stay suspended
 * in awaitClose until the channel closes. The other kinds collect flows, wait on jobs or
 * deferreds, guard an edit, or save to a Uri and report back on the main thread. Each branch casts
 * with no checks, so an instance built with a kind that does not match its values fails with
 * ClassCastException.
 */
package app.callback

import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Build
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext

/**
 * A suspend block whose body is chosen by [kind]. [subject] holds a captured value of the block,
 * [target] the object the block works on.
 */
@Suppress("UNCHECKED_CAST")
class SuspendBlock private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val target: Any?
) : suspend (Any?) -> Any? {

    /**
     * Fixes kind 5: the item becomes subject and the queue becomes target, which branch 5 later
     * reads back in the same roles.
     */
    constructor(queue: c4.h_2, item: Any?, completion: Continuation<*>?) : this(5, item, queue)

    /**
     * Generic form with no captured subject; the caller supplies the kind, so target must match
     * what that branch casts it to.
     */
    constructor(target: Any?, completion: Continuation<*>?, kind: Int) : this(kind, null, target)

    constructor(subject: Any?, target: Any?, completion: Continuation<*>?, kind: Int) :
        this(kind, subject, target)

    /**
     * Kind 21: the block is invoked later and its Deferred is passed along with this deferred to
     * t0.g_2.J.
     */
    constructor(block: Function1<*, *>, deferred: CompletableDeferred<*>, completion: Continuation<*>?) :
        this(21, block, deferred)

    /**
     * Kind 8: the stored block is later invoked with holder.b, not with the invoke parameter.
     */
    constructor(block: Function2<*, *, *>, holder: n2.c_2, completion: Continuation<*>?) :
        this(8, block, holder)

    /**
     * Kind 18: the owner goes in subject and the list in target, the roles branch 18 reads them
     * in.
     */
    constructor(owner: z.x0, completion: Continuation<*>?, list: List<*>) : this(18, owner, list)

    /**
     * param is the receiver or value the caller resumes the block with: a ProducerScope for 0 to 2
     * and 14, an event for 3, a value to emit for 16; many kinds ignore it.
     */
    override suspend fun invoke(param: Any?): Any? {
        when (kind) {
            0 -> {
                val source = target as c7.d0_2
                val threads = source.k as f0.o_2
                val scope = param as ProducerScope<Any?>
                val callback = o0_2(scope)
                val manager = (source.j as v8.a_2).get() as CameraManager
                // On API 28 and above the callback goes through z_2.h with the Executor held in
                // threads.h; older releases use the Handler-based overload instead.
                if (Build.VERSION.SDK_INT >= 28) {
                    z_2.h(manager, threads.h.value as Executor, callback)
                } else {
                    manager.registerAvailabilityCallback(callback, threads.a())
                }
                // awaitClose keeps the producer alive until the channel is closed or cancelled,
                // then runs the a_2 block built with the same manager and callback.
                scope.awaitClose(a_2(1, manager, callback))
                return Unit
            }
            1 -> {
                val source = target as g1_2
                val threads = source.i
                val manager = source.k
                val scope = param as ProducerScope<Any?>
                val callback = e1_2(scope, source)
                // Same split as kind 0, but here the executor and manager come straight from
                // fields of source.
                if (Build.VERSION.SDK_INT >= 28) {
                    z_2.h(manager, threads.e, callback)
                } else {
                    manager.registerAvailabilityCallback(callback, threads.a())
                }
                scope.awaitClose(a_2(2, source, callback))
                return Unit
            }
            2 -> {
                val source = target as p1_2
                val scope = param as ProducerScope<Any?>
                // Unlike kinds 0 and 1, this always uses the Handler overload, with no SDK check.
                val callback = e1_2(source, scope)
                val manager = source.a.get() as CameraManager
                manager.registerAvailabilityCallback(callback, source.b.a())
                // Report the cached list first, else a freshly read one
                val cached = synchronized(source.f) { source.g }
                if (cached != null) {
                    p1_2.e(scope, cached)
                } else {
                    val list = source.d()
                    // A null list from source.d() emits nothing, so the collector waits for the
                    // first callback.
                    if (list != null) {
                        p1_2.e(scope, list)
                    }
                }
                scope.awaitClose(a_2(3, manager, callback))
                return Unit
            }
            3 -> {
                val event = param as f2_2
                val handler = target as c4_2
                // Any event type not listed here throws NoWhenBranchMatchedException instead of
                // being silently dropped.
                when (event) {
                    is g4 -> handler.h(event)
                    is d4_2 -> handler.e(event)
                    is f4_2 -> handler.g(event)
                    is e4_2 -> handler.f(event)
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            4 -> {
                (subject as Flow<Any?>).collect(f1_2(1, target as s4_2))
                return Unit
            }
            5 -> {
                val item = subject
                // Logs every item before passing it to the SuspendBlock held in the queue's c
                // field, so the log line appears even if that block then throws.
                Log.d("CXCP", "PruningProcessingQueue: Processing $item")
                ((target as c4.h_2).c as SuspendBlock).invoke(item)
                return Unit
            }
            6 -> {
                val storage = subject as m6.b_2
                val editing = storage.b
                // storage.b flags an edit in progress; a nested call finds it true and throws
                // before it can touch the store.
                if (editing.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                editing.set(true)
                try {
                    val store = storage.c
                    val update = i0_2(target as Function1<*, *>, null, 6)
                    return store.f(r2.d_2(update, null, 1)) as r2.c_2
                } finally {
                    editing.set(false)
                }
            }
            7 -> {
                s0.q_2.a(target as List<*>, param as n2.i_2)
                return Unit
            }
            8 -> {
                val holder = target as n2.c_2
                return (subject as suspend (Any?) -> Any?).invoke(holder.b)
            }
            9 -> {
                n2.b0_2.b(target as n2.b0_2, param as n2.m0_2)
                return Unit
            }
            10 -> {
                val worker = target as c7.d0_2
                val pending = (worker.m as j0.z0_2).j as AtomicInteger
                // Precondition: at least one unit of work must be pending on entry, or check
                // throws IllegalStateException.
                check(pending.get() > 0)
                // Hand received values to the block until no work is pending
                do {
                    (worker.j as CoroutineScope).coroutineContext.ensureActive()
                    val block = worker.k as SuspendBlock
                    val value = (worker.l as ReceiveChannel<Any?>).receive()
                    block.invoke(value)
                } while (pending.decrementAndGet() != 0)
                return Unit
            }
            11 -> {
                (subject as Flow<Any?>).collect(f1_2(3, target as g2.a_2))
                return Unit
            }
            12 -> {
                val uri = target as Uri
                val saver = subject as p7.a_2
                try {
                    // The save runs on the caller's dispatcher; only the follow-up i0_2 block
                    // switches to Dispatchers.Main.
                    p7.a_2.a(saver, uri)
                    withContext(Dispatchers.Main, i0_2(saver, uri, null, 8) as suspend CoroutineScope.() -> Any?)
                } catch (e: SecurityException) {
                    Log.d("Dialog Activity", "Security Exception while saving file" + e.message)
                    withContext(Dispatchers.Main, i0_2(saver, e, null, 9) as suspend CoroutineScope.() -> Any?)
                } catch (e: Exception) {
                    Log.d("Dialog Activity", "Exception while saving file" + e.message)
                    withContext(Dispatchers.Main, i0_2(saver, e, null, 10) as suspend CoroutineScope.() -> Any?)
                }
                return Unit
            }
            13 -> {
                val torch = (target as x.e_2).c
                (subject as List<Job>).joinAll()
                if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
                    Log.d("CXCP", "Re-enable Torch to correct the Torch state")
                }
                // Each call's job is joined before the next starts, so the call with 2 always
                // follows the one with 0 completing.
                z.d2_2.d(torch, 0, 6).join()
                z.d2_2.d(torch, 2, 6).join()
                if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
                    Log.d("CXCP", "Re-enable Torch to correct the Torch state, done")
                }
                return Unit
            }
            14 -> {
                (target as y9.e_2).a(param as ProducerScope<Any?>)
                return Unit
            }
            15 -> {
                (target as y9.f_2).e(param as FlowCollector<Any?>)
                return Unit
            }
            16 -> {
                (target as FlowCollector<Any?>).emit(param)
                return Unit
            }
            17 -> {
                val request = subject as z.u1_2
                // Suspends until the request's k job completes, and only then hands the request to
                // f.
                request.k.join()
                (target as z.m0_2).f.invoke(request)
                return Unit
            }
            18 -> {
                // Builds a Deferred from the list through the owner, then suspends on it and
                // returns its value.
                val deferred: Deferred<Any?> = z.x0.m(subject as z.x0).a(target as List<*>) as Deferred<Any?>
                return deferred.await()
            }
            19 -> {
                val graphHolder = (subject as q7.e_2).l as c0.a0_2
                val request = target as z.g_2
                val config = request.a
                val session = checkNotNull(
                    synchronized(graphHolder.c) {
                        // Under the graphHolder.c lock: check throws if graphHolder.d is set, and
                        // checkNotNull throws if no session is stored; the query itself runs after
                        // the lock is released.
                        check(!graphHolder.d)
                        (graphHolder.a.w.get() as h0.a_2).d
                    }
                )
                val result = (session as n0_2).a(config) as c0.i0_2
                val status = result.a
                if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
                    // The stream description is built only when debug logging is on, so the map
                    // work costs nothing otherwise.
                    val streams = (request.a.b as Iterable<c0.c0_2>).map { stream ->
                        (stream.a as Iterable<c0.c1_2>).map { output ->
                            "size=" + output.a + ", format=" + c0.p1_2.b(output.b) + ", dynamicRangeProfile" + output.e
                        }
                    }
                    Log.d(
                        "CXCP",
                        "FeatureCombinationQueryImpl#isSupported: result = " +
                            (if (status == 1) "SUPPORTED" else if (status == 2) "UNSUPPORTED" else "UNKNOWN") +
                            " for sessionParameters = " + request.a.g + " and streams = " + streams
                    )
                }
                // Only status 1 yields true; 2 (UNSUPPORTED) and any other code (UNKNOWN) both
                // yield false.
                return result.a == 1
            }
            20 -> {
                val control = target as z.w1_2
                if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
                    Log.d("CXCP", "StillCaptureRequestControl: Waiting for deferred list from $control")
                }
                // awaitAll returns results in the order of the input list and fails as soon as any
                // deferred fails.
                val results: List<Any?> = (subject as List<Deferred<Any?>>).awaitAll()
                if (android.support.v4.media.session.a_2.isDebugLoggable("CXCP")) {
                    Log.d("CXCP", "StillCaptureRequestControl: Waiting for deferred list from $control done")
                }
                return results
            }
            21 -> {
                // The stored block must return a Deferred, which is then passed on together with
                // target.
                val value = (subject as suspend () -> Any?).invoke()
                t0.g_2.J(value as Deferred<Any?>, target as CompletableDeferred<Any?>)
                return Unit
            }
            else -> {
                val results = (subject as z.o2).f() as Iterable<*>
                // Both lists are paired by index, so targets must have at least as many entries as
                // results or the lookup throws IndexOutOfBoundsException.
                val targets = target as ArrayList<*>
                // Complete each target with the result at the same position
                results.forEachIndexed { index, value ->
                    t0.g_2.J(value as Deferred<Any?>, targets[index] as CompletableDeferred<Any?>)
                }
                return Unit
            }
        }
    }
}
