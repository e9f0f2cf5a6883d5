/*
 * Runs one of many small deferred actions, chosen by an integer kind, on whatever thread or
 * executor is given this Runnable. The two stored arguments are cast per case to the types that
 * action needs, so the caller must pair each kind with matching arguments or the cast fails at run
 * time. The actions range over audio source teardown, camera runtime shutdown, observer
 * registration and removal, print job reporting, provider wiring, and setting up GL-backed input
 * and output surfaces. Any kind without its own case falls into the default branch, which drops a
 * pending completer from a stream registry.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.StrictMode;
import android.print.PrintJob;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.lifecycle.r_2;

import app.core.IntentReceiver;
import app.core.ResultSource;

import app.camera.CameraTaskHandler;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import app.activity.BackPressDispatcher;
import app.activity.BaseComponentActivity;

import app.recording.EventDispatcher;
import app.recording.RecordEvent;
import app.recording.RecorderCore;
import app.recording.RecordingController;
import app.recording.StreamObserver;
import app.recording.VideoComponent;

import app.camera.AvailabilityTracker;
import app.camera.CameraObserver;
import app.camera.CameraRuntime;
import app.camera.InputSurfaceRequest;
import app.camera.LockedExecutor;
import app.camera.ReleasableResource;
import app.camera.StateOrdinals;

import app.audio.AudioSource;
import app.audio.AudioSourceException;
import app.audio.AudioStream;
import app.audio.AudioStreamTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.session.ScopeHolder;

import app.stream.BufferProvider;
import app.stream.PresenceMonitor;
import app.stream.StreamCloser;
import app.stream.StreamHandle;
import app.stream.StreamRegistry;

import app.pipeline.ObserverQueue;
import app.pipeline.ObserverRegistryBase;
import app.pipeline.ObserverRegistryImpl;
import app.pipeline.SessionToken;

import app.pipe.CameraIdCollector;
import app.pipe.CameraIdTracker;

import app.ui.HostActivity;

import app.async.CancellableJob;
import app.async.Job;
import app.async.JobSupport;

import app.effects.OutputSurfaceTarget;

import app.messaging.ReplyChannel;

import app.capture.CaptureObserver;
import app.coordinator.CameraCoordinator;
import app.deferred.ReadyHandler;
import app.device.DeviceHandle;
import app.futures.AbstractResult;
import app.futures.ResultCompleter;
import app.gl.GlChecks;
import app.holder.ComponentHolder;
import app.inject.DeferredProvider;
import app.inject.LazyProviderSet;
import app.printing.PrintTask;
import app.provider.ValueProvider;
import app.selection.SelectionSet;
import app.tasks.ResultSink;
import app.threads.PriorityThreadFactory;
import app.threads.ScheduledTask;
import app.util.QuirkLookup;

/**
 * Runnable whose work is chosen by {@code kind}; each case casts the two
 * stored arguments to the types it needs.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have dedicated cases and any other value takes
     * the default branch.
     */
    public final int kind;
    
    /**
     * First argument of the chosen action, usually the object being acted on; its type depends on
     * kind.
     */
    public final Object first;
    /**
     * Second argument of the chosen action, usually a value, callback or completer; for kind 16 it
     * may be null.
     */
    public final Object second;
    
    /**
     * Stores the kind and both arguments as given, with no type checks; a mismatch surfaces only
     * when run() casts them.
     */
    public DispatchTask(int n, Object first, Object second) {
        this.kind = n;
        this.first = first;
        this.second = second;
    }

    /**
     * Adds a provider to a lazy set. If the set's values are not built yet, the provider is queued
     * so it can be resolved later; otherwise it is resolved at once and its value appended.
     */
    private void addProvider() {
        final LazyProviderSet providerSet = (LazyProviderSet)this.first;
        final ValueProvider provider = (ValueProvider)this.second;
        // Locking on the set keeps this check-then-add atomic against whoever fills in the values
        // list, so a provider cannot be both queued and missed.
        synchronized (providerSet) {
            if (providerSet.values == null) {
                providerSet.pendingProviders.add(provider);
            }
            else {
                providerSet.values.add(provider.get());
            }
        }
    }
    
    @Override
    public final void run() {
        // A local copy of the kind is used for the switch; completed is only set by the
        // print-failure case.
        final int kind = this.kind;
        boolean completed = false;
        switch (kind) {
            // Reached for any kind not listed below, for example 29 or a negative value.
            default: {
                final StreamRegistry registry = (StreamRegistry)this.first;
                final ResultCompleter completer = (ResultCompleter)this.second;
                registry.pendingCompleters.remove(completer);
                return;
            }
            case 27: {
                final StreamRegistry registry = (StreamRegistry) this.first;
                final StreamHandle handle = (StreamHandle) this.second;
                registry.activeStreams.remove(handle);
                return;
            }
            case 28: {
                ((Executor)this.first).execute(new DispatchAction(27, (StreamCloser)this.second));
                return;
            }
            case 26: {
                final Callable callable = (Callable)this.first;
                // The handler's delegate is the future that receives the callable's outcome.
                final AbstractResult result = (ScheduledTask)((CameraTaskHandler)this.second).delegate;
                // A normal return completes the future with the value; any thrown Exception
                // completes it exceptionally instead, so the caller always sees an outcome unless
                // an Error escapes.
                try {
                    result.set(callable.call());
                }
                catch (Exception ex) {
                    result.setException(ex);
                }
                return;
            }
            case 25: {
                final PriorityThreadFactory factory = (PriorityThreadFactory)this.first;
                final Runnable runnable = (Runnable)this.second;
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the wrapped runnable runs, so the runnable executes under both; with a
                // null policy the thread keeps its existing one.
                android.os.Process.setThreadPriority(factory.threadPriority);
                final StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            }
            case 24: {
                this.addProvider();
                return;
            }
            case 23: {
                final DeferredProvider deferredProvider = (DeferredProvider)this.first;
                final ValueProvider delegate = (ValueProvider)this.second;
                // The provider may be set once; a second call, seen as a delegate that is no
                // longer the sentinel, throws.
                if (deferredProvider.delegate != DeferredProvider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                final ReadyHandler handler;
                // The pending handler is taken and the delegate stored under the provider's lock,
                // so a handler registered concurrently is either returned here or sees the new
                // delegate.
                synchronized (deferredProvider) {
                    handler = deferredProvider.pendingHandler;
                    deferredProvider.pendingHandler = null;
                    deferredProvider.delegate = delegate;
                }
                // The handler that was waiting gets the provider.
                handler.handle(delegate);
                return;
            }
            case 22: {
                final AudioSource audioSource = (AudioSource)this.first;
                final ReplyChannel replyChannel = (ReplyChannel)this.second;
                // Copies the source's latest amplitude into the recorder so it can be read from
                // there.
                final double amplitude = audioSource.amplitude;
                ((RecorderCore)replyChannel.recorder).audioAmplitude = amplitude;
                return;
            }
            case 21: {
                final AudioSource audioSource = (AudioSource)this.first;
                final ResultCompleter completer = (ResultCompleter)this.second;
                // Fails fast with a NullPointerException if the source is null, before any state
                // is read.
                audioSource.getClass();
                try {
                    final int ordinal = StateOrdinals.ordinalOf(audioSource.state);
                    // Ordinals 0 and 1 both run the full shutdown: detach the buffer provider,
                    // mark the session closed, release the stream, stop, then move to state 3. Any
                    // other ordinal skips straight to completing.
                    if (ordinal == 0) {
                        audioSource.setBufferProvider(null);
                        audioSource.sessionState.closed.getAndSet(true);
                        final AudioStream stream = audioSource.audioStream;
                        // getAndSet makes the release task post at most once, even if another path
                        // already released the stream.
                        if (!stream.released.getAndSet(true)) {
                            stream.executor.execute(new AudioStreamTask(stream, 3));
                        }
                        audioSource.stopInternal();
                        audioSource.setState(3);
                    }
                    else if (ordinal == 1) {
                        audioSource.setBufferProvider(null);
                        audioSource.sessionState.closed.getAndSet(true);
                        final AudioStream stream = audioSource.audioStream;
                        if (!stream.released.getAndSet(true)) {
                            stream.executor.execute(new AudioStreamTask(stream, 3));
                        }
                        audioSource.stopInternal();
                        audioSource.setState(3);
                    }
                    // Completes with null after teardown; any throwable during teardown is routed
                    // to the completer instead.
                    completer.set(null);
                    return;
                }
                catch (Throwable error) {
                    completer.setException(error);
                }
                return;
            }
            case 20: {
                final AudioSource audioSource = (AudioSource)this.first;
                final BufferProvider bufferProvider = (BufferProvider)this.second;
                final int ordinal = StateOrdinals.ordinalOf(audioSource.state);
                // Ordinals 0 and 1 fall through to update the provider, ordinal 2 means released
                // and fails with an AssertionError, and any other ordinal is ignored.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            return;
                        }
                        throw new AssertionError("AudioSource is released");
                    }
                }
                // Setting the same provider again is skipped, so no redundant swap happens.
                if (audioSource.bufferProvider != bufferProvider) {
                    audioSource.setBufferProvider(bufferProvider);
                    return;
                }
                return;
            }
            case 19: {
                final ReplyChannel replyChannel = (ReplyChannel)this.first;
                final Throwable error = (Throwable)this.second;
                replyChannel.getClass();
                // Every error is logged, but only AudioSourceException is passed on to the error
                // listener; other throwables stop at the log.
                android.support.v4.media.session.a_2.error("Recorder", "Error occurred after audio source started.", error);
                if (error instanceof AudioSourceException) {
                    ((DispatchConsumer)replyChannel.errorListener).accept(error);
                }
                return;
            }
            case 18: {
                ((AvailabilityTracker)this.first).onSurfaceRequested((InputSurfaceRequest)this.second);
                return;
            }
            case 17: {
                final CameraObserver observer = (CameraObserver)this.first;
                final ObserverQueue queue = (ObserverQueue)this.second;
                // Null check on the observer before it is queued.
                observer.getClass();
                queue.submit(observer);
                return;
            }
            case 16: {
                final ReleasableResource resource = (ReleasableResource)this.first;
                final ReleasableResource otherResource = (ReleasableResource)this.second;
                // The first resource is always released; the second is optional and skipped when
                // null.
                resource.release();
                if (otherResource != null) {
                    otherResource.release();
                }
                return;
            }
            case 15: {
                final CameraRuntime runtime = (CameraRuntime)this.first;
                final ResultCompleter completer = (ResultCompleter)this.second;
                final PresenceMonitor monitor = runtime.presenceMonitor;
                // The stopped flag flips once, so the monitor teardown below runs only for the
                // first caller even if shutdown is requested repeatedly.
                if (!((AtomicBoolean)monitor.stopped).getAndSet(true)) {
                    final CameraIdTracker tracker = (CameraIdTracker)monitor.idTracker;
                    tracker.getClass();
                    // The tracker is marked inactive, then its current value, count and pending
                    // queue are cleared under its lock so readers never see a half-reset state.
                    tracker.active = false;
                    synchronized (tracker.lock) {
                        tracker.current = null;
                        tracker.count = 0;
                        tracker.pending.clear();
                    }
                    final CameraIdCollector collector = (CameraIdCollector)monitor.idCollector;
                    collector.getClass();
                    Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                    // compareAndSet ensures the collection job is cancelled and cleared only if
                    // collection was actually running.
                    if (collector.collecting.compareAndSet(true, false)) {
                        CancellableJob job = collector.collectionJob;
                        if (job != null) {
                            job.cancel(null);
                        }
                        collector.collectionJob = null;
                    }
                    // The coordinator is closed only if its lazy value was already created, so
                    // shutdown never builds one just to close it.
                    if (((QuirkLookup) monitor.coordinatorLazy).isInitialized()) {
                        final CameraCoordinator coordinator = (CameraCoordinator)((QuirkLookup) monitor.coordinatorLazy).getValue();
                        synchronized (coordinator.lock) {
                            // Closing twice is treated as a broken invariant and throws; that
                            // exception escapes run(), so the completer below is not set.
                            if (coordinator.closed) {
                                throw new IllegalStateException("Check failed.");
                            }
                            ((DeviceHandle)coordinator.state.current.get()).close();
                            coordinator.closed = true;
                        }
                    }
                }
                // Executor shutdown and thread quit apply only when a handler thread exists; only
                // a LockedExecutor is shut down, under its lock, and only if not already shut
                // down.
                if (runtime.handlerThread != null) {
                    final Executor executor = runtime.executor;
                    if (executor instanceof LockedExecutor) {
                        final LockedExecutor lockedExecutor = (LockedExecutor)executor;
                        synchronized (lockedExecutor.lock) {
                            if (!lockedExecutor.delegate.isShutdown()) {
                                lockedExecutor.delegate.shutdown();
                            }
                        }
                    }
                    runtime.handlerThread.quit();
                }
                // Signals that runtime shutdown finished.
                completer.set(null);
                return;
            }
            case 14: {
                ((CaptureObserver)this.first).getClass();
                ((ObserverQueue)this.second).submit((CaptureObserver)this.first);
                return;
            }
            case 13: {
                final JobService jobService = (JobInfoSchedulerService)this.first;
                final JobParameters jobParameters = (JobParameters)this.second;
                final int i = JobInfoSchedulerService.i;
                // Reports the job as finished with no reschedule request.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 12: {
                final StreamObserver observer = (StreamObserver)this.first;
                final ObserverRegistryBase registry = (ObserverRegistryImpl)this.second;
                ((ArrayList)registry.owner.observers).remove(observer);
                registry.activeObservers.remove(observer);
                return;
            }
            case 11: {
                final RecordingController controller = (RecordingController)this.first;
                // Release runs only when the token still matches the active session; a token from
                // an earlier session is ignored.
                if ((SessionToken)this.second == controller.activeSession) {
                    controller.onSessionReleased();
                }
                return;
            }
            case 10: {
                final EventDispatcher dispatcher = (EventDispatcher)this.first;
                final RecordEvent event = (RecordEvent)this.second;
                // Passes the event straight to the dispatcher's consumer on the current thread.
                dispatcher.eventConsumer.accept(event);
                return;
            }
            case 9: {
                ((Executor)this.first).execute((Runnable)this.second);
                return;
            }
            case 8: {
                final SelectionSet selection = (SelectionSet)this.first;
                final ComponentHolder holder = (ComponentHolder)this.second;
                final HashSet set = new HashSet();
                // A null selection leaves the set empty.
                if (selection != null) {
                    set.addAll(selection.items);
                }
                ((VideoComponent)holder.component).getClass();
                return;
            }
            case 7: {
                final PrintTask printTask = (PrintTask)this.first;
                final Exception ex = (Exception)this.second;
                final ReplyChannel channel = printTask.channel;
                final PrintJob printJob = printTask.printJob;
                // The result counts as completed only when a print job exists and reports
                // completion; the exception's message goes along with it.
                if (printJob != null && printJob.isCompleted()) {
                    completed = true;
                }
                channel.sendPrintResult(printTask, completed, ex.getMessage());
                return;
            }
            case 6: {
                final PrintTask printTask = (PrintTask)this.first;
                final boolean[] array = (boolean[])this.second;
                final ReplyChannel channel = printTask.channel;
                final PrintJob printJob = printTask.printJob;
                int state;
                // A missing print job is treated like the failed state, value 6, so it reports
                // "Unable to print".
                if (printJob == null) {
                    state = 6;
                }
                else {
                    state = printJob.getInfo().getState();
                }
                // States 5, 7 and 6 are PrintJobInfo's completed, canceled and failed states. Each
                // sends one result and clears the first flag; any other state sends nothing and
                // leaves the flag as is.
                if (state == 5) {
                    channel.sendPrintResult(printTask, true, null);
                    array[0] = false;
                }
                else if (state == 7) {
                    channel.sendPrintResult(printTask, false, null);
                    array[0] = false;
                }
                else if (state == 6) {
                    channel.sendPrintResult(printTask, false, "Unable to print");
                    array[0] = false;
                }
                return;
            }
            case 5: {
                final ScopeHolder holder = (ScopeHolder)this.first;
                final ScopeHolder otherHolder = (ScopeHolder)this.second;
                // Both scope jobs are cancelled, first then second.
                JobSupport.cancel((Job)holder.scopeJob);
                JobSupport.cancel((Job)otherHolder.scopeJob);
                return;
            }
            case 4: {
                final BaseComponentActivity activity = (HostActivity)this.first;
                final BackPressDispatcher dispatcher = (BackPressDispatcher)this.second;
                // Registers a lifecycle observer that passes each lifecycle event, with the
                // dispatcher and activity, to the activity's handler.
                activity.lifecycleRegistry.addObserver((r_2) (source, event) -> BaseComponentActivity.onBackDispatcherLifecycleEvent(dispatcher, activity, source, event));
                return;
            }
            case 3: {
                final ResultSource source = (ResultSource)this.first;
                final ResultSink sink = (ResultSink)this.second;
                try {
                    // Same pattern as kind 26: the produced value or the thrown Exception goes to
                    // the sink.
                    sink.setResult(source.produce());
                }
                catch (Exception ex) {
                    sink.setException(ex);
                }
                return;
            }
            case 2: {
                ((IntentReceiver)this.first).handleIntent((Intent)this.second);
                return;
            }
            case 1: {
                final DualSurfaceProcessor processor = (DualSurfaceProcessor)this.first;
                final OutputSurfaceTarget output = (OutputSurfaceTarget)this.second;
                // The surface is requested on the GL executor with a callback of kind 0 bound to
                // this processor and output, then registered with the renderer and remembered by
                // output so it can be found later.
                final Surface surface = output.getSurface(processor.glExecutor, new DispatchConsumer(0, processor, output));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 0: {
                final DualSurfaceProcessor processor = (DualSurfaceProcessor)this.first;
                final InputSurfaceRequest request = (InputSurfaceRequest)this.second;
                // Counts each input surface provided, primary or secondary.
                ++processor.inputCount;
                final GlRenderer renderer = processor.renderer;
                final boolean primary = request.isPrimary;
                final Size size = request.resolution;
                // The renderer must be initialized and this must run on its GL thread, because the
                // texture ids used below belong to that context.
                GlChecks.checkInitState(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                int textureId;
                // The primary request uses the primary texture id and the other request uses the
                // secondary one.
                if (primary) {
                    textureId = renderer.primaryTextureId;
                }
                else {
                    textureId = renderer.secondaryTextureId;
                }
                final SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                // The buffer size matches the requested resolution; for example a 1920x1080
                // request gives a 1920x1080 default buffer.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                final Surface surface = new Surface(surfaceTexture);
                // The surface is handed over with a release callback that receives the texture and
                // surface, run on the GL executor.
                request.provideSurface(surface, processor.glExecutor, new TextureReleaseCallback(processor, surfaceTexture, surface));
                // Only the secondary texture gets a frame-available listener here, delivered on
                // the GL handler; the primary texture is just stored.
                if (primary) {
                    processor.primaryTexture = surfaceTexture;
                }
                else {
                    processor.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener((SurfaceTexture.OnFrameAvailableListener)processor, processor.glHandler);
                }
                return;
            }
        }
    }
}
