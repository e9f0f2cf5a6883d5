package fragment

import android.util.Log

/**
 * Prepares [manager] for a predictive back gesture: its last added fragment becomes the one the
 * gesture would remove.
 */
class BackStartAction(private val manager: FragmentCoordinator) : Runnable {
    override fun run() {
        val top = manager.store.getAddedFragments().lastOrNull()
        if (top == null) {
            Log.i("FragmentManager", "Ignoring call to start back with no back stack entries")
            return
        }
        manager.transitioning = top
    }
}
