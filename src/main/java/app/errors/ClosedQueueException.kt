package app.errors

/** Raised when an update is offered to a queue that was closed without a cause. */
typealias ClosedQueueException = kotlinx.coroutines.channels.ClosedSendChannelException
