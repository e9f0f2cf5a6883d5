package embedding

/** Hears whether an output edge got its surface output: [app.dispatch2.TaskDispatcher] of kind 12. */
typealias LinkCallback = app.dispatch2.TaskDispatcher
