package fragment

/** The state record the store keeps for one active fragment. */
class ActiveRecord(@JvmField val fragment: FragmentNode)
