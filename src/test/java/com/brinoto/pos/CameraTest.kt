/*
 * Tests camera and recording code under Robolectric. The areas covered are: devices opened through
 * a request queue, camera presence monitoring, a one-at-a-time processing queue, capture
 * submission and retries, torch re-enabling, callback fan-out and error logging, codec and
 * resolution tables, encoded audio written to a recorder, the audio source lifecycle, and
 * recording sessions. Fake cameras are added to the shadow CameraManager, and settle() interleaves
 * coroutine resumption with main-looper draining before each assertion. Background work runs in
 * sub() scopes that each test cancels at its end.
 */
package com.brinoto.pos

import android.hardware.camera2.*
import android.media.*
import android.os.*
import android.util.Size
import app.audio.*
import app.callback.*
import app.camera.*
import app.capture.*
import app.dispatch.*
import app.futures.ResultCompleter
import app.pipeline.*
import app.processing.PruningProcessingQueue
import app.recording.*
import app.state.CaptureFailure
import app.stream.*
import encoder.*
import java.util.concurrent.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.*
import recording.*

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    // The shadow of this manager holds the cameras registered through add.
    private val cm = RuntimeEnvironment.getApplication().getSystemService("camera") as CameraManager
    // Runs each task on the caller's thread, so callbacks finish before the call returns.
    private val now = Executor { it.run() }
    private fun add(id: String) = Shadows.shadowOf(cm).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics())
    // Each round lets the runBlocking coroutines resume once and then drains the main looper. Work
    // that hops between the two several times can therefore finish before an assertion.
    private suspend fun settle() = repeat(9) { yield(); ShadowLooper.idleMainLooper() }
    // The new Job has no parent. Cancelling the scope leaves the test coroutine alone, and
    // runBlocking does not wait for the scope's coroutines, which is why tests call s.cancel()
    // themselves.
    private fun CoroutineScope.sub() = CoroutineScope(coroutineContext + Job())
    // Builds provider k and invokes it, yielding table k.
    private fun v(k: Int) = app.media.config.CodecConfigProvider(k)()
    // Runs the task synchronously for the given code and two arguments.
    private fun task(k: Int, a: Any?, b: Any?) = DispatchTask(k, a, b).run()

    @Test
    fun opensDispatchesAndShutsDown() = runBlocking {
        add("0")
        val s = sub()
        val c = c4_2(CameraOpenerHolder(CameraOpener(cm, null)), s)
        // The callbacks come back in list order: a for camera "0", which exists, and bad for "9",
        // which was never added.
        val (a, bad) = listOf("0", "9").map { CameraOpenCallback(it).also { c.requestQueue.channel.send(g4(it)) } }
        settle(); assertNotNull(a.device)
        assertEquals(CameraErrorCode(7), bad.error?.code)
        // bad is registered as a closable, so shutdown must close it as well.
        val shutdown = CameraSuspendLambda(0, null, null, CameraBackend(c).apply { closables += bad })
        shutdown(null)
        // One call closes the manager signal and the opened device.
        assertTrue(c.devices.manager.closeSignal.isCompleted && a.closed.isCompleted)
        // The second shutdown, after the queue is finished, must not throw.
        PruningProcessingQueue.finish(c.requestQueue, null); shutdown(null); s.cancel()
    }

    @Test
    fun followsPresenceAndStops() = runBlocking {
        add("0")
        val s = sub()
        val t = f0.o_2(now, Looper.getMainLooper())
        var made = 0
        // made counts factory calls. The test expects none by its end.
        val m = PresenceMonitor(s, p1_2({ cm }, t), app.util.QuirkLookup { made++; app.coordinator.CameraCoordinator {} })
        val ids = m.idTracker
        val r = CameraStatusReceiver()
        // r follows the availability of camera "1" until j is cancelled.
        val j = s.launch { CameraSuspendLambda(1, app.core.SharedStateHolder(inject.Source { cm }, t, coroutines.JobImpl()), "1", r)(null) }
        m.ids.g = listOf("x")
        m.startMonitoring(); settle()
        // Only camera "0" exists at start, and one id list has been seen.
        assertEquals("[0] 1", "${ids.current} ${ids.count}")
        // Camera "1" appears while monitoring is on. Camera "2" is added after the flag is cleared
        // and must not show up.
        add("1"); settle(); m.monitoring.set(false); add("2"); settle(); j.cancel()
        assertEquals("[0, 1] 2 true", "${ids.current} ${ids.count} ${r.available.value}")
        val done = t1.i_2()
        val ex = LockedExecutor(Executors.newSingleThreadExecutor())
        // The stop task runs twice with the same completer, to check that a repeated stop is
        // harmless.
        repeat(2) { task(15, CameraRuntime(m, HandlerThread(""), ex), ResultCompleter(done)) }
        settle()
        // Besides the completion, stopping shuts the executor down and leaves no callbacks
        // registered with the shadow manager.
        assertTrue(done.future.isDone && made == 0 && ex.delegate.isShutdown && !ids.active &&
            org.robolectric.util.ReflectionHelpers.getStaticField<Set<*>>(ShadowCameraManager::class.java, "registeredCallbacks").isEmpty())
        // first() takes one emission and then cancels the flow. That emission is the list set on
        // the new object.
        assertEquals(listOf("x"), callbackFlow<Any?> { SuspendBlock(p1_2({ cm }, t).apply { g = listOf("x") }, null, 2)(this) }.first())
        s.cancel()
    }

    @Test
    fun processesOneAtATimeAndFinishes() = runBlocking {
        var err: Throwable? = null
        val gate = Job()
        val seen = mutableListOf<Any?>()
        val q = PruningProcessingQueue(sub() + CoroutineExceptionHandler { _, e -> err = e }, SuspendBlock(FlowCollector<Any?> {
            // Item 1 blocks on the gate, and item 4 throws, to show both waiting and failure.
            seen += it; if (it == 1) gate.join(); if (it == 4) error("x")
        }, null, 16))
        for (i in 1..3) q.channel.send(i)
        settle()
        // While 1 is blocked, 2 and 3 wait as pending instead of running alongside it.
        assertEquals("[1] [2, 3]", "$seen ${q.pending}")
        gate.complete(); settle()
        assertEquals(listOf(1, 2, 3), seen)
        // The thrown "x" reaches the scope's handler and closes the channel for further sends.
        q.channel.send(4); settle(); assertTrue(err?.message == "x" && q.channel.isClosedForSend)
    }

    @Test
    fun sendsCaptureRequests() = runBlocking {
        val q = CaptureRequestQueue()
        val cs = CaptureSession(q, this)
        val p = mapOf(0 to 0)
        val act = CaptureAction(2)
        val r = async { CameraSuspendLambda(15, cs, act, p)(null) }
        // The yield lets the submission reach pendingRequests before it is polled.
        yield(); q.pendingRequests.poll().result.complete("v")
        assertEquals("v", r.await())
        val d = List(2) { q.submit(act, p) }
        CameraSuspendLambda(-1, null, null, q)(null)
        // Running the -1 lambda on the queue fails every outstanding submission with a
        // CaptureFailure whose i is 3.
        assertTrue(d.all { (it.getCompletionExceptionOrNull() as CaptureFailure).i == 3 })
        val xs = List(2) { CompletableDeferred<Any?>() }
        val still = async { SuspendBlock(xs, z.w1_2(), null, 20)(null) }
        xs[0].complete(1); yield()
        // With one of two deferreds still open, the combined wait stays incomplete.
        assertFalse(still.isCompleted)
        xs[1].complete(2); assertEquals(listOf(1, 2), still.await())
        val ctl = z.a2_2(cs)
        // Submits once, then answers each new pending request in turn: exceptionally for a
        // non-null end, otherwise with 9.
        suspend fun capture(vararg ends: Throwable?) = ctl.submit(z.l2_2(act, p)).d.also {
            for (e in ends) { yield(); q.pendingRequests.poll().result.run { e?.let(::completeExceptionally) ?: complete(9) } }
        }
        // A failure with i = 3 is retried, and the second request's 9 completes the result.
        assertEquals(9, capture(CaptureFailure(3, "", null), null).await())
        // A failure with i = 2 is not retried; the deferred fails with it.
        assertEquals(2, (capture(CaptureFailure(2, "", null)).getCompletionExceptionOrNull() as CaptureFailure).i)
        assertTrue(capture(CancellationException("", null)).isCancelled)
        val ch = ShadowCameraCharacteristics.newCameraCharacteristics()
        val g = c0.a0_2().apply { a.w.set(h0.a_2(n0_2(ch))) }
        suspend fun query(w: Int) = SuspendBlock(q7.e_2(g), z.g_2(z.g_2.Config(listOf(c0.c0_2(listOf(c0.c1_2(Size(w, w), 35, 1)))), p)), null, 19)(null)
        // The characteristics are set after g was built. Only a 9x9 output for format 35 is
        // listed, so query(9) matches and query(1) does not.
        Shadows.shadowOf(ch).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(35, Size(9, 9)).build())
        assertEquals("true false", "${query(9)} ${query(1)}")
    }

    @Test
    fun reEnablesTorchAfterJobs() = runBlocking {
        add("0")
        val seen = mutableListOf<Boolean>()
        cm.registerTorchCallback(object : CameraManager.TorchCallback() {
            override fun onTorchModeChanged(id: String, on: Boolean) { seen += on }
        }, null)
        val gate = Job(); val job = x.e_2(z.d2_2(cm, "0", this), this).reEnableTorch(listOf(gate))
        // While the gate job is open, the torch is left untouched.
        settle(); assertTrue(seen.isEmpty())
        gate.complete(); job.join()
        // Once the gate completes, the torch is switched off and then back on.
        assertEquals(listOf(false, true), seen)
    }

    @Test
    fun dispatchesEventsAndReports() {
        val log = mutableListOf<Any?>()
        val cbs = List(2) { i ->
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(s: CameraCaptureSession) { log += "c$i" }
                override fun onConfigureFailed(s: CameraCaptureSession) { log += "f$i" }
            }
        }
        // Every callback receives each event in list order, as the log shows.
        app.dispatch2.TaskDispatcher(0, sessions.DefaultProvider(), callbacks.CallbackHolder(cbs))
            .run { notifyConfigured(""); notifyConfigureFailed("") }
        assertEquals("c0 c1 f0 f1", log.joinToString(" "))
        n8.o1_2.b(1, CallbackDispatcher(4))
        for (k in 4..8) n8.o1_2.a(Exception(), CallbackDispatcher(k))
        // The first word of each message names the callback whose failure is logged, one entry for
        // each k from 4 to 8.
        assertEquals("Analyzer.analyze DeviceOrientationManager.onDeviceOrientationChanged Observer.onChanged " +
            "SystemServicesManager.onCameraError VideoRecordEventListener.onEvent",
            ShadowLog.getLogsForTag("CameraXProxyApi").joinToString(" ") { it.msg.substringBefore(" ") })
        val reg = StreamRegistry()
        val h = StreamHandle("")
        reg.activeStreams += h
        // Runs the close on the inline executor, so the handle is closed and removed before the
        // assertion.
        task(28, now, StreamCloser(reg, h))
        assertTrue(h.closed.get() && reg.activeStreams.isEmpty())
    }

    @Test
    fun buildsCodecConfiguration() {
        // Table 0 is at least 65536.
        assertTrue(v(0) as Int >= 65536)
        val t = (v(1) as Map<*, codecs.CodecTable>).mapValues { it.value.formats }
        // Table 1 has six named entries. The first maps formats 0 and 1.
        assertEquals("[FULL, MP4_CORE, MP4_WEBM, MP4_NARROW, FALLBACK, FALLBACK_ALT] [0, 1]", "${t.keys} ${t.values.first().keys}")
        assertEquals(mapOf(0 to mapOf("video/avc" to v(2))), t.values.last())
        assertEquals("[audio/mp4a-latm, audio/3gpp, audio/amr-wb][audio/vorbis, audio/opus]", "${v(2)}${v(3)}")
        fun sets(k: Int) = (v(k) as List<surface.ResolutionSet>).map { s -> s.streams.map { it.format to it.resolution } }
        val s = sets(7)
        // Table 7 holds 20 resolution sets, each flattened to format and resolution pairs.
        assertEquals("20 [(PRIV, S1080P_16_9), (PRIV, MAXIMUM_16_9)] [(PRIV, S1080P_4_3), (YUV, MAXIMUM_4_3)]", "${s.size} ${s[2]} ${s.last()}")
        assertEquals("[(PRIV, S1080P_16_9), (YUV, S1080P_16_9), (PRIV, S1080P_16_9)]", "${sets(8)[3]}")
        ShadowBuild.setBrand("google")
        ShadowSystemProperties.override("ro.build.backported_fixes.alias_bitset.long_list", "5,1,x,8")
        // Read as 64-bit words, 5 sets bits 0 and 2, and 1 in the second word sets bit 64. Nothing
        // from "x" or the 8 after it appears in the expected set.
        assertEquals(true to setOf(0, 2, 64), v(10) to fixes.BackportedFixSupplier().fixedAliases)
    }

    @Test
    fun writesEncodedAudio() {
        val rec = VideoRecorder()
        val r = RecordingRecord(java.io.File.createTempFile("rec", null).path, 0)
        val got = mutableListOf<Any>()
        val l = app.core.SharedStateHolder(null, outputs.InfoConsumer { got += it }, r, rec, 0)
        fun chunk() = EncodedChunk(java.nio.ByteBuffer.allocate(2), MediaCodec.BufferInfo().apply { size = 2 }, null)
        // A failed send must still close its chunk before the failure is rethrown.
        fun send() = chunk().also { c -> runCatching { l.onEncodedData(c) }.onFailure { assertTrue(c.isClosed); throw it } }
        rec.audioState = 3; assertThrows(AssertionError::class.java) { send() }
        // In state 4, the chunk is closed and one entry is cached.
        rec.audioState = 4; assertTrue(send().isClosed && rec.audioCache.size == 1)
        // A send while stopping does not throw.
        rec.stopping = true; send(); rec.stopping = false
        rec.videoFormat = MediaFormat.createVideoFormat("video/avc", 2, 2)
        rec.audioFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", 8000, 1)
        rec.pendingVideoData = chunk()
        send(); send()
        // 8 bytes is four of the 2-byte chunks, which is consistent with the cached chunk, the
        // pending video chunk and the two new ones.
        assertTrue(rec.audioCache.isEmpty() && r.recordedBytes == 8L)
        rec.audioTrack = -1; assertTrue(runCatching { send() }.isFailure)
        val info = EncoderOutputInfo(null)
        l.onOutputConfigUpdate(info)
        rec.encoderFailure = Exception()
        l.onOutputConfigUpdate(info)
        // The second update, sent after an encoder failure was set, is not forwarded.
        assertEquals(listOf(info), got)
        val bad = VideoRecorder().apply { audioState = 4; pendingVideoData = chunk() }
        val (a, v) = chunk() to bad.pendingVideoData
        // "/no/x" cannot be written, so both chunks are closed, stopping is set and no muxer is
        // kept.
        app.core.SharedStateHolder(null, null, RecordingRecord("/no/x", 0), bad, 0).onEncodedData(a)
        assertTrue(a.isClosed && v.isClosed && bad.stopping && bad.muxer == null)
    }

    @Test
    fun runsAudioSource() {
        var posted = 0
        // The executor counts each posted task, then runs it inline.
        val src = AudioSource(AudioStream(AudioRecord(1, 8000, 16, 2, 1024)) { posted++; it.run() })
        val bp = object : BufferProvider {}
        // State 2 takes the buffer provider.
        src.state = 2; task(20, src, bp); assertSame(bp, src.bufferProvider)
        val done = t1.i_2()
        // Runs the release task at state 2 and then state 1, sharing one completer.
        for (st in 2 downTo 1) { src.state = st; task(21, src, ResultCompleter(done)) }
        // The release ends at state 3, drops the provider, closes the session and posts exactly
        // once.
        assertTrue(src.state == 3 && src.bufferProvider == null && src.sessionState.closed.get() && posted == 1 && done.future.isDone)
        // After release, setting a provider fails.
        assertThrows(AssertionError::class.java) { task(20, src, bp) }
        val core = RecorderCore()
        val ch = app.messaging.ReplyChannel(core, DispatchConsumer(1, core, null))
        task(19, ch, Exception()); assertEquals(1, core.audioState)
        // A plain Exception sets audio state 1, and an AudioSourceException sets 6.
        task(19, ch, AudioSourceException("", null)); assertEquals(6, core.audioState)
    }

    @Test
    fun handlesRecordingEventsAndSessions() {
        val got = mutableListOf<Any?>()
        val rc = RecordingController(now)
        val (old, act) = List(2) { SessionToken() }
        rc.activeSession = act
        // Releasing a token that is not the active one leaves the active session running.
        rc.release(old); assertFalse(act.ended)
        rc.release(act)
        val owner = ObserverRegistryImpl(null)
        val reg = ObserverRegistryImpl(owner)
        val o = StreamObserver {}
        reg.add(o); reg.remove(o, now)
        // Removal through the inline executor empties both the child registry and its owner.
        assertTrue(act.ended && owner.observers.isEmpty() && reg.activeObservers.isEmpty())
        val h = CameraTaskHandler(9, j4.e_2 { code, _, _ -> got += code })
        val i = Int::class.java
        // The CodecException constructor is not public, so reflection builds one. It maps to code
        // 1, and a plain Exception maps to 0.
        h.c(MediaCodec.CodecException::class.java.getDeclaredConstructor(i, i, String::class.java).run { isAccessible = true; newInstance(0, 0, "") })
        h.c(Exception())
        assertEquals(listOf(1, 0), got)
    }
}
