package app.store

import androidx.datastore.core.DataMigration
import androidx.datastore.core.Storage
import androidx.datastore.core.readData
import app.callback.CameraSuspendLambda
import app.core.SharedStateHolder
import datastore.StoreCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A data store over [storage]. Its data (CameraSuspendLambda case 6) starts from the state read
 * once initialised (a SharedStateHolder of kind 15 runs [migrations] first), then follows [cache];
 * updates (case 7) go through [writeActor], which applies them one at a time under the
 * coordinator's lock, in [scope].
 */
class StoreImpl(
    private val storage: Storage<Any?>,
    migrations: List<DataMigration<Any?>>,
    @JvmField val scope: CoroutineScope
) : n2.f_2 {
    @JvmField val cache = StoreCache()
    @JvmField val writeActor = WriteActor(scope, this)
    private val connection by lazy { storage.createConnection() }
    private val coordinator by lazy { StoreCoordinator(connection.coordinator) }
    private val initializer = SharedStateHolder(this, migrations)
    private val collectorLock = Mutex()
    private var collectors = 0
    private var collectorJob: Job? = null

    val stateHolder: StoreCache get() = cache

    init {
        // When the scope ends, the store is final and queued updates fail with its cause.
        scope.coroutineContext[Job]?.invokeOnCompletion { cause ->
            if (cause != null) cache.update(FinalState(cause))
            writeActor.queue.close(cause)
            while (true) {
                val message = writeActor.queue.tryReceive().getOrNull() ?: break
                message.ack.completeExceptionally(
                    cause ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                )
            }
        }
    }

    fun coordinator(): StoreCoordinator = coordinator

    /** Applies [transform] (a suspend function of the data) and returns the new data. */
    suspend fun f(transform: Any?): Any? = coroutineScope {
        CameraSuspendLambda(7, null, this@StoreImpl, transform).invoke(this)
    }

    override fun f(transform: k9.p_2, continuation: c9.h_2): Any? {
        val call: suspend (Any?) -> Any? = { value -> suspendCoroutineUninterceptedOrReturn { transform.d(value, it) } }
        return suspend { f(call) }.startCoroutineUninterceptedOrReturn(continuation)
    }

    /** The data: the current value first, then each new one. */
    override fun g(): Flow<Any?> = object : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            CameraSuspendLambda(6, null, null, this@StoreImpl).invoke(collector)
        }
    }

    /** The state a new collector starts from, initialising the store first. */
    suspend fun readState(requireLock: Boolean): StoreState {
        if (cache.currentState() is FinalState) return cache.currentState()
        try {
            readAndInit()
        } catch (e: Throwable) {
            return ReadErrorState(e, -1)
        }
        return readDataAndUpdateCache(requireLock)
    }

    /** Counts a new collector; the first one starts following the storage's change notices. */
    suspend fun incrementCollector() = collectorLock.withLock {
        if (++collectors == 1) {
            collectorJob = scope.launch {
                readAndInit()
                coordinator.real.updateNotifications.conflate().collect {
                    if (cache.currentState() !is FinalState) readDataAndUpdateCache(true)
                }
            }
        }
    }

    suspend fun decrementCollector() = collectorLock.withLock {
        if (--collectors == 0) {
            collectorJob?.cancel()
            collectorJob = null
        }
    }

    /** Applies one queued update; its ack gets the new data or the failure. */
    suspend fun handleUpdate(update: UpdateMessage) {
        update.ack.completeWith(runCatching {
            when (val current = cache.currentState()) {
                is DataState -> transformAndWrite(update.transform, update.callerContext)
                is ReadErrorState, is UninitializedState -> {
                    // A read failure the caller has not seen yet is its answer; else read again.
                    if (current !== update.lastState) throw (current as ReadErrorState).error
                    readAndInit()
                    transformAndWrite(update.transform, update.callerContext)
                }
                is FinalState -> throw current.error
            }
        })
    }

    /** Writes [value] as a new version, and caches it when [updateCache]; returns the version. */
    suspend fun writeData(value: Any?, updateCache: Boolean): Int {
        var version = 0
        connection.writeScope {
            version = coordinator.nextVersion()
            writeData(value)
            if (updateCache) cache.update(DataState(value, version))
        }
        return version
    }

    private suspend fun transformAndWrite(transform: suspend (Any?) -> Any?, callerContext: CoroutineContext): Any? =
        coordinator.runLocked {
            val current = readInitialState(this, true)
            val newData = withContext(callerContext) { transform(current.value) }
            if (newData != current.value) writeData(newData, true)
            newData
        }

    private suspend fun readAndInit() {
        val version = coordinator.version()
        try {
            initializer.runInitIfNeeded()
        } catch (e: Throwable) {
            cache.update(ReadErrorState(e, version))
            throw e
        }
    }

    private suspend fun readDataAndUpdateCache(requireLock: Boolean): StoreState {
        val current = cache.currentState()
        val version = coordinator.version()
        if (current is DataState && current.version == version) return current
        val state = try {
            if (requireLock) coordinator.runLocked { readInitialState(this, true) } as StoreState
            else readInitialState(this, false)
        } catch (e: Throwable) {
            ReadErrorState(e, version)
        }
        return cache.update(state)
    }

    companion object {
        /**
         * Reads the stored data (the storage's default when none is stored) with its version;
         * without the write lock it is taken if free, else the version before the read is used.
         */
        suspend fun readInitialState(store: StoreImpl, hasWriteLock: Boolean): DataState {
            val coordinator = store.coordinator.real
            if (hasWriteLock) return DataState(store.connection.readData(), coordinator.getVersion())
            val before = coordinator.getVersion()
            return coordinator.tryLock { locked ->
                val data = store.connection.readData()
                DataState(data, if (locked) coordinator.getVersion() else before)
            }
        }
    }
}
