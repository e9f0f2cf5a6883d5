package app.stream

import java.util.concurrent.atomic.AtomicBoolean

/** An open stream, named [name]; [closed] is set once it is closed. */
class StreamHandle(val name: String) {
    val closed = AtomicBoolean(false)

    fun close() {
        closed.set(true)
    }

    override fun toString() = "StreamHandle($name)"
}
