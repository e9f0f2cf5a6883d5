package app.stream

import app.dispatch.DispatchTask

/** Closes [handle] and takes it out of [registry]'s active streams. */
class StreamCloser(val registry: StreamRegistry, val handle: StreamHandle) {
    fun close() {
        handle.close()
        DispatchTask(27, registry, handle).run()
    }
}
