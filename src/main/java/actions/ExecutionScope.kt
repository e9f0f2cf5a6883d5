package actions

import flow.Channel

/** An action run before a flow's values, which may itself emit into the collector. */
interface ExecutionScope {
    suspend fun execute(collector: Channel)
}
