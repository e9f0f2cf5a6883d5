package app.closing

import app.window.LayoutTracker
import java.util.function.Consumer

/** What runs when something closes, chosen by [kind]. */
class CloseAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // 1: the layout listener is removed from the tracker's backend.
            1 -> (first as LayoutTracker).backend.removeListener(second as Consumer<Any?>)
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
