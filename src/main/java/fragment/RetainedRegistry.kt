package fragment

import android.util.Log

/** The fragments kept across configuration changes, by their who. */
class RetainedRegistry {
    @JvmField val retained = HashMap<String, FragmentNode>()

    fun removeRetained(f: FragmentNode) {
        if (retained.remove(f.who) != null && FragmentCoordinator.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Updating retained Fragments: Removed $f")
        }
    }
}
