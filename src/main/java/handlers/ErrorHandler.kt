package handlers

import flow.Channel

/** Handles the error a flow failed with; it may still emit into the collector. */
interface ErrorHandler {
    suspend fun handle(collector: Channel, error: Throwable)
}
