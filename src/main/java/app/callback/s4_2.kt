package app.callback

/** The observer queue a flow's values are posted to (SuspendBlock kind 4). */
typealias s4_2 = app.pipeline.ObserverQueue
