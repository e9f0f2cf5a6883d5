package flow

import common.CameraClosable
import kotlinx.coroutines.flow.FlowCollector

/** A kotlinx flow whose collection is written as [runSuspend]: it emits its values into the collector. */
interface Flow : kotlinx.coroutines.flow.Flow<Any?>, CameraClosable {
    suspend fun runSuspend(collector: Channel)

    override suspend fun collect(collector: FlowCollector<Any?>) =
        runSuspend(collector as? Channel ?: Channel { collector.emit(it) })

    override suspend fun process(channel: Channel) = runSuspend(channel)
}
