/*
 * Each small runnable or lambda here is chosen by an integer kind, and these tests run them
 * directly. Print-job status is reported over a stub messenger. Bytes are saved to a picked
 * content URI. The remaining tests cover window layout flows, channel and flow lambdas, sharing
 * strategies, flow operators, deferred and future completion, text splitting, thread factories,
 * providers, select disposal and event sources. DispatchTask, CameraSuspendLambda and
 * CallbackDispatcher take the kind as their first argument and act on the remaining arguments. The
 * sent, got and polling fields collect outcomes; JUnit makes a fresh instance for each test, so
 * they start empty.
 */
package com.brinoto.pos

import android.app.Activity
import android.os.*
import android.print.*
import app.callback.CameraSuspendLambda as Lambda
import app.dispatch2.TaskDispatcher as Op
import app.provider.ValueProvider as Provider
import flow.Channel as Out
import flowinternal.ScopeCancellationException as Abort
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.*
import kotlinx.coroutines.flow.*
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import printer.*

@org.junit.runner.RunWith(RobolectricTestRunner::class)
class MachineryTest {
    // sent holds the decoded arguments of each message the print code sends. got holds a result
    // set by a callback or another thread. polling is a one-element flag that the print task
    // clears when it stops polling.
    private val sent = ArrayList<Any?>()
    private var got: Any? = null
    private val polling = booleanArrayOf(true)

    // Builds the task for this kind with its two operands and runs it on the calling thread.
    private fun run(kind: Int, a: Any?, b: Any?) = app.dispatch.DispatchTask(kind, a, b).run()

    // Gives "c" for cancelled, "e" for failed, or otherwise the value, which is null while not
    // done.
    private fun st(f: java.util.concurrent.CompletableFuture<*>) = if (f.isCancelled) "c" else if (f.isCompletedExceptionally) "e" else f.getNow(null)

    // A single proxy serves as both the messenger and the print manager. Only send calls are
    // decoded and recorded; everything else returns null. A null state means the task has no print
    // job; otherwise a job with that state is built through the hidden constructor. Kind 6 takes
    // the polling flag and kind 7 takes an exception.
    private fun print(kind: Int, state: Int?, x: Any) {
        // Dart's side and a print service knowing no job.
        val p = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(messaging.Messenger::class.java, IPrintManager::class.java))
        { _, m, a -> if (m.name == "send") sent += messaging.StandardCodec.INSTANCE.decodeMethodCall(a[1] as java.nio.ByteBuffer).arguments; null }
        run(kind, app.printing.PrintTask(app.messaging.ReplyChannel(channel.ChannelBinder(p as messaging.Messenger, "p")), 4).apply {
            printJob = state?.let { PrintJob::class.java.getDeclaredConstructor(PrintJobInfo::class.java, PrintManager::class.java).apply { isAccessible = true }
                .newInstance(PrintJobInfo().apply { setState(it) }, PrintManager(RuntimeEnvironment.getApplication(), p as IPrintManager, 0, 0)) }
        }, x)
    }

    // Expected report for job 4, which matches the id given to PrintTask.
    private fun r(c: Boolean, e: String?) = mapOf("completed" to c, "error" to e, "job" to 4)

    @Test fun printJobResults() {
        // State 5 reports completed with no error and clears the polling flag.
        print(6, 5, polling)
        assertEquals(listOf(r(true, null), false), sent + polling[0])
    }

    @Test fun printResultBranches() {
        // State 2 sends nothing and leaves polling on, so the first entry in sent comes from the
        // later state 7 call.
        print(6, 2, polling)
        assertTrue(polling[0])
        for (s in listOf(7, null)) print(6, s, polling)
        // With an exception, the report carries its message. Completed follows the job state (true
        // for 5), and a missing job gives false.
        print(7, 5, Exception("x"))
        print(7, null, Exception("y"))
        assertEquals(listOf(r(false, null), r(false, "Unable to print"), r(true, "x"), r(false, "y"), false), sent + polling[0])
    }

    private fun save(out: () -> java.io.OutputStream): Any? {
        val a = Robolectric.setupActivity(Activity::class.java)
        val uri = android.net.Uri.parse("content://f")
        Shadows.shadowOf(a.contentResolver).registerOutputStreamSupplier(uri, out)
        got = null
        p7.a_2(a, byteArrayOf(1, 2), object : i8.MethodResult {
            override fun success(r: Any?) { got = listOf(Looper.myLooper() == Looper.getMainLooper(), r) }
            override fun error(c: String, m: String?, d: Any?) = success("$c: $m")
            override fun notImplemented() {}
        }).onActivityResult(0, Activity.RESULT_OK, android.content.Intent().setData(uri))
        repeat(2000) { if (got == null) { Thread.sleep(5); Shadows.shadowOf(Looper.getMainLooper()).idle() } }
        return got
    }

    @Test fun savesTheChosenFile() {
        val out = java.io.ByteArrayOutputStream()
        // Runs on the main looper, returns the URI string, and writes both bytes.
        assertEquals(listOf(true, "content://f", 2), save { out } as List<*> + out.size())
    }

    @Test fun fileSavingErrors() {
        // A SecurityException gets the code "Security Exception", and any other failure gets
        // "Error".
        assertEquals(listOf(true, "Security Exception: no"), save { throw SecurityException("no") })
        assertEquals(listOf(true, "Error: bad"), save { error("bad") })
    }

    @Test fun windowLayoutFlow() = runBlocking<Unit> {
        val a = Robolectric.setupActivity(Activity::class.java)
        val v = a.window.decorView
        // Unconfined starts collecting at once, so the layout listener is registered before
        // layout. The first rect is the initial one and the second is the new bounds.
        val rects = async(Dispatchers.Unconfined) { app.window.LayoutTracker().layoutChanges(a).take(2).toList() }
        v.layout(0, 0, 10, 20)
        assertEquals(android.graphics.Rect(0, 0, 10, 20), rects.await()[1])
        val info = android.view.View::class.java.getDeclaredField("mListenerInfo").apply { isAccessible = true }.get(v)
        // Once take(2) finishes, the tracker has removed its layout listener again.
        assertEquals("[]", info.javaClass.getDeclaredField("mOnLayoutChangeListeners").apply { isAccessible = true }.get(info).toString())
    }

    @Test fun channelsAndFlows() = runBlocking<Unit> {
        val ch = Channel<Any?>(1)
        // Kind 10 offers the value to the channel: success while the channel is open, closed after
        // close.
        val all = arrayListOf((Lambda(10, null, ch, 7).invoke(null) as ChannelResult<*>).isSuccess, ch.receive())
        ch.close()
        all += (Lambda(10, null, ch, 8).invoke(null) as ChannelResult<*>).isClosed
        // flowOn asks for an optional channel (-3).
        coroutineScope { Lambda(13, null, FlowCollector<Any?> { all += it }, flowOf(1, 2).flowOn(CoroutineName("p"))).invoke(this) }
        assertEquals(listOf(true, 7, true, 1, 2), all)
    }

    // Kind 12 shares flowOf(1, 2) into shared. note gives other coroutines nine yields, then
    // records the replay cache. Snapshots are taken after start, after one subscriber comes and
    // goes, and after sharing is cancelled.
    private fun share(started: SharingStarted) = runBlocking {
        val shared = MutableSharedFlow<Any?>(1)
        val caches = ArrayList<Any?>()
        suspend fun note(job: Job) = job.also { repeat(9) { yield() }; caches.add(shared.replayCache) }
        val sharing = note(launch { Lambda(12, started, flowOf(1, 2), shared).invoke(null) })
        note(launch { shared.collect {} }).cancel()
        note(sharing).cancel()
        caches
    }

    @Test fun sharingStarts() {
        // Eagerly fills the cache at once. Lazily and WhileSubscribed() fill it with the first
        // subscriber and keep it. WhileSubscribed(0, 0) clears it again when that subscriber
        // leaves.
        val (e, v) = listOf(listOf<Any?>(), listOf(2))
        assertEquals(listOf(v, v, v, e, v, v, e, v, v, e, v, e), with(SharingStarted) {
            listOf(Eagerly, Lazily, WhileSubscribed(), WhileSubscribed(0, 0)) }.flatMap(::share))
    }

    // The source emits each value and throws any value that is an exception.
    private fun src(vararg v: Any?) = Op(object : flow.Flow {
        override suspend fun runSuspend(c: Out) = v.forEach { if (it is Exception) throw it; c.emit(it) }
    }) { _: Any?, b: Any? -> b }

    @Test fun flowOperators() = runBlocking<Unit> {
        val below3 = object : bindings.DispatchBinding { override suspend fun test(v: Any?) = (v as Int) < 3 }
        val e = Exception()
        // Worked results: kind 1 emits 0 before the source's 1. The two-argument form folds 1, 2,
        // 3 into running sums 1, 3, 6. Kind 2 hands the thrown e to the handler, which emits it
        // after 1. Kind 4 stops at the first 3 and never reaches the final 1.
        assertEquals(listOf(0, 1, 1, 3, 6, 1, e, 1, 2), Op(1, object : actions.ExecutionScope { override suspend fun execute(c: Out) = c.emit(0) }, src(1)).toList()
            + Op(src(1, 2, 3)) { a: Any?, b: Any? -> a as Int + b as Int }.toList()
            + Op(2, src(1, e), object : handlers.ErrorHandler { override suspend fun handle(c: Out, e: Throwable) = c.emit(e) }).toList()
            + Op(4, src(1, 2, 3, 1), below3).toList())
        // An abort thrown by the downstream collector is passed out of kind 4, not taken as its
        // own stop.
        assertThrows(Abort::class.java) { runBlocking { Op(4, src(1), below3).collect { throw Abort(this) } } }
    }

    // J passes s's outcome on to the new deferred.
    private fun relay(s: Deferred<Any?>) = CompletableDeferred<Any?>().apply { t0.g_2.J(s, this) }

    @Test fun completionPlumbing() {
        val job = CompletableDeferred<Any?>()
        val future = t1.i_2.getFuture(PrintMethodHandler(2, job))
        PrintMethodHandler(2, job).complete()
        // The relay passes on the value 3, and complete() finishes job with Unit.
        assertEquals(listOf(3, null, Unit), listOf(relay(CompletableDeferred(3)).getCompleted(), st(future), job.getCompleted()))
    }

    @Test fun completionBranches() {
        val e = Exception()
        fun end(f: CompletableDeferred<Any?>.() -> Unit) = relay(CompletableDeferred<Any?>().apply(f)).getCompletionExceptionOrNull()
        // The relay passes on the same exception object, and a cancellation stays a cancellation.
        assertTrue(end { completeExceptionally(e) } === e && end { cancel() } is CancellationException)
        val done = CompletableDeferred<Any?>().apply { complete(5) }
        // A null cause completes the future with done's value 5, a cancellation cancels it, and
        // any other exception fails it.
        assertEquals(listOf(5, "c", "e"), listOf(null, CancellationException(), e).map { st(t1.i_2().apply { PrintCallback(2, this, done).invoke(it) }.future) })
    }

    @Test fun text() {
        fun split(s: String, m: k9.p_2) = matching.MatcherInput(s, m).toList()
        // A match of length 1 at index 1 splits "a,b" into 0..0 and 2..2. Empty matches at each
        // index of "ab" give empty ranges at both ends.
        assertEquals(listOf(0..0, 2..2), split("a,b") { _, i -> if (i == 0) Pair(1, 1) else null })
        assertEquals(listOf(IntRange.EMPTY, 0..0, 1..1, IntRange.EMPTY), split("ab") { _, i -> Pair(i, 0) })
        assertEquals("[a, [1, null]]", app.callback.CallbackDispatcher(1).invoke(arrayOf("a", arrayOf(1, null))))
    }

    @Test fun threadsAndProviders() {
        val policy = StrictMode.ThreadPolicy.Builder().detectAll().build()
        // The new thread runs with priority 10 and the given strict-mode policy.
        app.threads.PriorityThreadFactory("t", 10, policy).newThread { got = "${Process.getThreadPriority(Process.myTid())} ${StrictMode.getThreadPolicy()}" }
            .apply { start(); join() }
        assertEquals("10 $policy", got)
        val marked = z.h3_2 { it.run() }
        marked.execute { got = marked.c.get() }
        // runCatching keeps the failing task from ending the test, so the state afterwards can be
        // checked.
        runCatching { marked.execute { error("") } }
        val waiting = ArrayList<Any?>()
        // Kind 23 sets the provider once and passes it to the waiting handler. A second set
        // throws.
        val once = app.inject.DeferredProvider().apply { pendingHandler = app.deferred.ReadyHandler { waiting.add(it.get()) } }
        run(23, once, Provider { 1 })
        assertThrows(IllegalStateException::class.java) { run(23, once, Provider { 2 }) }
        val set = app.inject.LazyProviderSet(listOf(Provider { 1 }))
        // Kind 24 adds a provider to the set, so its values grow from {1} to {1, 2, 3}.
        for (i in 2..3) run(24, set, Provider { i }).also { set.get() }
        assertEquals(listOf(true, null, 1, setOf(1, 2, 3), listOf(1)), listOf(got, marked.c.get(), once.get(), set.get(), waiting))
        val scopes = List(2) { app.session.ScopeHolder() }
        val jobs = scopes.map { it.launch { awaitCancellation() } }
        // Kind 5 cancels both holders' scopes and the jobs launched in them.
        run(5, scopes[0], scopes[1])
        assertTrue(jobs.all { it.isCancelled })
    }

    @Test fun selectEventAndSources() {
        val log = ArrayList<Any?>()
        val sel = select.Selector(kotlin.coroutines.EmptyCoroutineContext)
        val none = select.NullSelectFunction.INSTANCE
        for (r in listOf(dispatch.SelectRegistration { i, c -> log.add(listOf(i, c)) }, job.Cancellable { log += "handle" }, "x"))
            // dispose calls a registration with the index and the selector's context, or runs a
            // cancellable's handler. A plain value does nothing.
            select.SelectBuilder(sel, null, none, none, null, null, none).apply { result = r; index = 3 }.dispose()
        val sinks = List(2) { app.tasks.ResultSink() }
        // Kind 3 completes the sink with the source's value, or fails it when the source throws.
        run(3, app.core.ResultSource { 5 }, sinks[0])
        run(3, app.core.ResultSource { throw java.io.IOException() }, sinks[1])
        // Kind 2 hands the intent to the receiver.
        run(2, app.core.IntentReceiver { log += it.action }, android.content.Intent("i"))
        assertEquals(listOf(listOf(3, sel.context), "handle", "i", "Event{type: class h6.b_2, payload: b_2(1)}", 5, "e"),
            log + event.Event(h6.b_2(1)).toString() + sinks.map(::st))
    }
}
