package runnables

/** A task on the GL processor, picked by kind: [printer.DeferredAction]. */
typealias ReleaseTask = printer.DeferredAction
