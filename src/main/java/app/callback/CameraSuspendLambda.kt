/*
 * Bundles many unrelated suspend bodies into one callable object. The constructor fixes a case
 * number and up to three captured values, and each invoke casts those values and the receiver to
 * the types its case needs before running. The cases cover camera backend shutdown and opening, a
 * loop that processes one item at a time, preference reads and writes, store reads and queued
 * updates, layout and camera presence streams, flow sharing, channel production and capture
 * session work. Some cases build new instances with other case numbers, as case 12 does with case
 * 11, so one body drives another.
 */
package app.callback

import android.app.Activity
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.await.await
import app.camera.CameraErrorCode
import app.camera.CameraIds
import app.capture.CaptureAction
import app.capture.CaptureRequestQueue
import app.capture.CaptureSession
import app.channel.ChannelProducer
import app.closing.CloseAction
import app.consumer.ChannelConsumer
import app.core.SharedStateHolder
import app.executor.InlineExecutor
import app.flow.CompletingFlow
import app.flow.FlowOperator
import app.flow.WhileSubscribedCommand
import app.params.CaptureConfig
import app.presence.PresenceSource
import app.processing.PruningProcessingQueue
import app.settings.SettingsStore
import app.state.CaptureFailure
import app.state.StateBox
import app.store.CompletionStep
import app.store.DataState
import app.store.FinalState
import app.store.ReadErrorState
import app.store.StoreImpl
import app.store.StoreState
import app.store.StoreStep
import app.store.UninitializedState
import app.store.UpdateMessage
import app.util.ErrorCodes
import app.window.LayoutTracker
import app.wrap.WrappedFlow
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * caseIndex selects the body, and firstArg, secondArg and context2 are cast as that case needs. A
 * value of the wrong type for the chosen case fails with ClassCastException when it is first cast.
 * Any caseIndex outside 0 to 15 runs the capture-request reset body.
 */
@OptIn(ExperimentalCoroutinesApi::class, InternalCoroutinesApi::class)
class CameraSuspendLambda(
    val caseIndex: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val context2: Any?
) : suspend (Any?) -> Any? {

    /**
     * receiver is the per-call argument, and its role depends on the case: a coroutine scope, flow
     * collector, producer scope, camera list or sharing command.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        return when (caseIndex) {
            0 -> { // shutdownAsync
                val backend = context2 as CameraBackend
                // Only the read of the closable list happens under the backend lock; the waits
                // below run after the lock is released.
                val closables = synchronized(backend.lock) { backend.activeClosables }
                for (closable in closables) {
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $closable")
                    // A closable that does not report closure is only logged, so shutdown
                    // continues with the rest.
                    if (!closable.awaitClosed()) {
                        Log.w("CXCP", "Failed to await closure from $closable!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                val controller = backend.controller
                // The manager's close signal is completed before the close-all request is queued.
                controller.devices.manager.closeSignal.complete(Unit)
                val request = CloseAllRequest()
                val done = request.done
                // If the request cannot be queued, its done signal is completed here, so the await
                // below does not suspend forever.
                if (controller.requestQueue.channel.trySend(request).isFailure) {
                    Log.e("CXCP", "Camera close all request failed!")
                    done.complete(Unit)
                }
                // Suspends until done is completed, either by whatever takes the request from the
                // queue or by the failure branch above.
                done.await()
                Unit
            }
            1 -> {
                val holder = firstArg as SharedStateHolder
                (holder.fourth as Flow<Any?>).collect(
                    CameraIdCollector(0, secondArg as String, context2 as CameraStatusReceiver)
                )
                Unit
            }
            2 -> {
                val callback = context2 as CameraOpenCallback
                val cameraId = secondArg as String
                try {
                    (firstArg as CameraOpenerHolder).opener.openCamera(cameraId, callback)
                } catch (e: Exception) {
                    Log.w("CXCP", "Failed to open " + CameraIds.describe(cameraId), e)
                    val errorCode = ErrorCodes.codeOf(e)
                    if (errorCode != 0) {
                        callback.onCameraError(
                            null,
                            CameraError(ErrorSource.CAMERA2_EXCEPTION, CameraErrorCode(errorCode), e, 2)
                        )
                    }
                    ErrorCodes.codeOf(e)
                }
                null
            }
            3 -> {
                val queue = context2 as PruningProcessingQueue
                val pending = queue.pending
                val scope = receiver as CoroutineScope
                // Job of the item being processed; shared with the completion handler.
                val current = Ref.ObjectRef<Deferred<*>?>()
                var error: Throwable? = null
                // Each pass waits in select for a new item on the queue channel or for the running
                // job to finish, then starts the next pending item if nothing is running. At most
                // one item runs at a time.
                while (scope.isActive) {
                    try {
                        select<Any?> {
                            queue.channel.onReceive(FlowStep(queue, null, 5))
                            val running = current.element
                            if (running != null) {
                                // The completion clause is registered only while a job runs, so an
                                // idle queue waits on the channel alone.
                                running.onAwait(CompletionBlock(current, null, 1))
                            }
                        }
                    } catch (e: CancellationException) {
                        Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                        break
                    } catch (e: Throwable) {
                        Log.e("CXCP", "Encountered exception during processing", e)
                        error = e
                        break
                    }
                    if (pending.isNotEmpty() && current.element == null) {
                        val next = pending.first()
                        val job = scope.async(block = LaunchBlock(queue, next, null))
                        // If the scope is already cancelled, the new job starts out cancelled. The
                        // item stays in pending and the loop stops.
                        if (job.isCancelled) {
                            Log.i("CXCP", "Unable to process $next due to Job cancellation")
                            break
                        }
                        // The item is removed only after its job is known to be live, so a
                        // cancelled start leaves it in pending.
                        pending.removeFirst()
                        current.element = job
                    }
                }
                // finish runs after the loop ends for any of its three reasons: an inactive scope,
                // cancellation or a caught error. error is null for the first two.
                PruningProcessingQueue.finish(queue, error)
                if (error != null) {
                    throw error
                }
                null
            }
            4 -> {
                // firstOrNull gives null when the data flow ends without a value. In that case, or
                // when the key is absent, context2 is returned as the default.
                val prefs = (firstArg as SettingsStore).dataStore.data.firstOrNull()
                prefs?.get(secondArg as Preferences.Key<Any>) ?: context2
            }
            5 -> {
                val settings = firstArg as SettingsStore
                // Returns the result of edit after the update built from the key and the nullable
                // Long has been applied.
                settings.dataStore.edit(PreferenceUpdate(secondArg as Preferences.Key<*>, context2 as Long?, null, 2))
            }
            6 -> {
                val store = context2 as StoreImpl
                val collector = receiver as FlowCollector<Any?>
                // The start state is computed in the store's own scope context, not the
                // collector's.
                val startState = withContext(store.scope.coroutineContext, StoreStep(store, null, 2)) as StoreState
                // Only a data state emits a first value. An uninitialized state or a read error
                // throws, and a final state ends the flow without emitting.
                when (startState) {
                    is DataState -> collector.emit(startState.value)
                    is UninitializedState -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is ReadErrorState -> throw startState.error
                    is FinalState -> return Unit
                }
                // Later values come from the store's cache flow through the chained operators, and
                // the last operator is built with the start state.
                val updates = FlowOperator(
                    FlowOperator(4, FlowOperator(1, StoreStep(store, null, 0), store.cache.flow), CheckBlock(2, null, 4)),
                    FlowStep(startState, null, 7)
                )
                collector.emitAll(CompletingFlow(WrappedFlow(7, updates), CompletionStep(store, null)))
                Unit
            }
            7 -> {
                val store = secondArg as StoreImpl
                val scope = receiver as CoroutineScope
                // The caller suspends on ack, so this case returns whatever value ack is completed
                // with.
                val ack = CompletableDeferred<Any?>()
                val update = UpdateMessage(
                    context2 as suspend (Any?) -> Any?,
                    ack,
                    store.cache.currentState(),
                    scope.coroutineContext
                )
                // Counter example: with the counter at 0, this call queues the update, reads 0 and
                // launches the consumer; a second update sent before the counter goes back down
                // reads 1 and is only queued.
                val actor = store.writeActor
                val sent = (actor.queue as Channel<Any?>).trySend(update)
                // A closed queue rethrows the channel's close cause, or ClosedSendChannelException if it
                // was closed normally.
                if (sent.isClosed) {
                    throw sent.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
                }
                // A failure that is not a close, such as a full queue, fails this check with
                // IllegalStateException.
                check(!sent.isFailure)
                // Start the consumer only when the queue was empty.
                if (((actor.state as StateBox).value as AtomicInteger).getAndIncrement() == 0) {
                    (actor.scope as CoroutineScope).launch(block = LaunchBlock(actor, null, 10) as suspend CoroutineScope.() -> Unit)
                }
                ack.await()
            }
            8 -> {
                val tracker = secondArg as LayoutTracker
                val producer = receiver as ProducerScope<Any?>
                // The listener forwards layout values into the producer, and InlineExecutor runs
                // its callbacks on the calling thread.
                val listener = ChannelConsumer(4, producer)
                tracker.backend.addListener(context2 as Activity, InlineExecutor(), listener)
                // awaitClose keeps the producer open until collection ends; then CloseAction runs
                // with the tracker and the listener.
                producer.awaitClose(CloseAction(1, tracker, listener))
                Unit
            }
            9 -> {
                val firstSet = context2 as Ref.BooleanRef
                val source = secondArg as PresenceSource
                val cameras = receiver as List<*>
                Log.d("PipePresenceSrc", "Flow emitted new camera set: " + cameras.joinToString())
                // While monitoring is off, updates are dropped and firstSet is left unchanged, so
                // the first set seen after monitoring resumes still triggers a fresh query.
                if (!source.monitoring.get()) {
                    Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                } else if (!firstSet.element) {
                    source.updateCameras(cameras, null)
                } else {
                    Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                    source.refreshQuery().await()
                    firstSet.element = false
                }
                Unit
            }
            10 -> {
                // Blocking send: a failed send is reported as a closed result.
                val channel = secondArg as SendChannel<Any?>
                // runCatching also catches CancellationException, so a cancelled send is reported
                // as a closed result as well.
                val result = runCatching { channel.send(context2) }
                if (result.isSuccess) ChannelResult.success(Unit) else ChannelResult.closed<Unit>(result.exceptionOrNull())
            }
            11 -> {
                val shared = context2 as MutableSharedFlow<Any?>
                when (receiver as SharingCommand) {
                    // START collects upstream into shared until upstream ends or the block is
                    // cancelled. STOP needs no action here, because mapLatest in case 12 cancels
                    // the running START block when the next command arrives.
                    SharingCommand.START -> (secondArg as Flow<Any?>).collect(shared)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> shared.resetReplayCache()
                }
                Unit
            }
            12 -> {
                val started = firstArg as SharingStarted
                val upstream = secondArg as Flow<Any?>
                val shared = context2 as MutableSharedFlow<Any?>
                // Eagerly collects at once and never stops on its own.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    // For any other strategy, commands are derived from the subscriber count.
                    // Example: the count goes 0, 1, 0; the commands might be STOP, START, STOP,
                    // and mapLatest cancels the START collection when the last STOP comes in.
                    val commands = FlowOperator(
                        shared.subscriptionCount.transformLatest(WhileSubscribedCommand(started, null)),
                        CheckBlock(2, null, 5)
                    )
                    // distinctUntilChanged drops repeated commands, so a second START does not
                    // restart an upstream collection that is already running.
                    commands.distinctUntilChanged().distinctUntilChanged()
                        .mapLatest(CameraSuspendLambda(11, null, upstream, shared))
                        .buffer(0)
                        .collect()
                    return Unit
                }
                // Lazily: wait for the first subscriber before collecting.
                shared.subscriptionCount.first(CountCheck(2, null, 1))
                upstream.collect(shared)
                Unit
            }
            13 -> {
                val scope = receiver as CoroutineScope
                val collector = secondArg as FlowCollector<Any?>
                val flow = context2 as ChannelFlow<Any?>
                // -3 marks an optional channel; it is produced as a buffered (-2) one.
                val capacity = if (flow.capacity == -3) -2 else flow.capacity
                // Other capacities and the overflow policy pass through unchanged.
                val channel = Channel<Any?>(capacity, flow.onBufferOverflow)
                val producer = ChannelProducer(scope.newCoroutineContext(flow.context), channel)
                // ATOMIC start means the producer's block begins running even if it is cancelled
                // before it is first scheduled.
                producer.start(CoroutineStart.ATOMIC, producer, LaunchBlock(flow, null, 14))
                // Emits each value the producer sends on the channel until the channel closes.
                collector.emitAll(producer)
                Unit
            }
            // Suspends until the processor's update for these parameters and config completes, and
            // returns its result.
            14 -> (firstArg as CaptureSession).processor
                .update(secondArg as Map<*, *>, context2 as CaptureConfig)
                .await()
            // Suspends until the processor's submission of the action with these parameters
            // completes, and returns its result.
            15 -> (firstArg as CaptureSession).processor
                .submit(secondArg as CaptureAction, context2 as Map<*, *>)
                .await()
            else -> {
                val requests = context2 as CaptureRequestQueue
                // The drain runs under the queue's mutex, so no other holder of that mutex can add
                // or take requests during it. Each pending request is failed with a
                // reset-cancellation failure.
                requests.mutex.withLock {
                    while (requests.pendingRequests.isNotEmpty()) {
                        val pending = requests.pendingRequests.poll()
                        if (pending != null) {
                            pending.result.fail(CaptureFailure(3, "Capture request is cancelled due to a reset", null))
                        }
                    }
                }
                Unit
            }
        }
    }
}
