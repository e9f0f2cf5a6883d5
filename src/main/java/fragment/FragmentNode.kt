package fragment

import java.util.UUID

/**
 * A fragment as its manager's store sees it: [who] names it uniquely, [added] and [retained] tell
 * its state, and [childManager] manages the fragments nested in it.
 */
class FragmentNode(@JvmField val who: String = UUID.randomUUID().toString()) {
    @JvmField var added = false
    @JvmField var retained = false
    @JvmField val childManager = FragmentCoordinator()

    override fun toString() = "FragmentNode{$who}"
}
