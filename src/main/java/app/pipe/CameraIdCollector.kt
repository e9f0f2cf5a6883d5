package app.pipe

import android.util.Log
import app.async.CancellableJob
import app.callback.CameraSuspendLambda
import app.callback.SuspendBlock
import kotlinx.coroutines.channels.BufferOverflow
import contexts.BlankContext
import coroutines.b0_2
import flows.ProducerFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * Collects the camera id sets of a presence source (its cached set first, then one per
 * availability change) into CameraSuspendLambda case 9, in [collectionJob] while [collecting].
 */
class CameraIdCollector {
    @JvmField val collecting = AtomicBoolean(false)
    @Volatile @JvmField var collectionJob: CancellableJob? = null

    fun start(source: b0_2) {
        if (!collecting.compareAndSet(false, true)) {
            return
        }
        Log.i("PipePresenceSrc", "Starting camera ID flow collection.")
        val firstSet = Ref.BooleanRef()
        firstSet.element = true
        val sets = ProducerFlow(SuspendBlock(source.ids, null, 2), BlankContext.instance, -2, BufferOverflow.SUSPEND)
        collectionJob = CancellableJob(source.o.launch {
            sets.collect { CameraSuspendLambda(9, null, source, firstSet).invoke(it) }
        })
    }
}
