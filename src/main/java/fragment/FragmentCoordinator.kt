package fragment

import android.util.Log
import app.core.SharedStateHolder

/**
 * A fragment manager: [store] holds its fragments (a SharedStateHolder of kind 24), and actions
 * queued with [enqueueAction] run, in order, on the next [flushPending].
 */
class FragmentCoordinator {
    @JvmField val store = SharedStateHolder(24)

    /** The fragments retained across configuration changes; the store drops removed ones from it. */
    @JvmField val retained = RetainedRegistry()
    private val pendingActions = ArrayList<Runnable>()

    /** The fragment a started back gesture would remove, set by [BackStartAction]. */
    @JvmField var transitioning: FragmentNode? = null

    init {
        store.fourth = retained
    }

    /** Queues [action]; no state is saved here, so none is lost whatever [allowStateLoss] says. */
    fun enqueueAction(action: Runnable, allowStateLoss: Boolean) {
        synchronized(pendingActions) { pendingActions.add(action) }
    }

    /** Runs the queued actions, including those they queue; returns whether any ran. */
    fun flushPending(): Boolean {
        var ran = false
        while (true) {
            val actions = synchronized(pendingActions) {
                ArrayList(pendingActions).also { pendingActions.clear() }
            }
            if (actions.isEmpty()) return ran
            actions.forEach { it.run() }
            ran = true
        }
    }

    companion object {
        @JvmStatic
        fun isLoggingEnabled(level: Int): Boolean = Log.isLoggable("FragmentManager", level)
    }
}
