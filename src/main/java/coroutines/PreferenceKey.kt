package coroutines

/** Says how many preferences each collection reads: [countSource] gives the next count. */
class PreferenceKey(@JvmField val countSource: Iterator<Int>)
