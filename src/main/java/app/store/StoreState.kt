package app.store

/** What a store's cache holds; [version] orders the states read or written. */
sealed class StoreState(@JvmField val version: Int)

/** Data read or written at [version]. */
class DataState(@JvmField val value: Any?, version: Int) : StoreState(version)

/** Nothing read yet. */
object UninitializedState : StoreState(-1)

/** The last read failed with [error]. */
class ReadErrorState(@JvmField val error: Throwable, version: Int) : StoreState(version)

/** The store's scope ended with [error]; no read or write follows. */
class FinalState(@JvmField val error: Throwable) : StoreState(Int.MAX_VALUE)

internal const val STORE_BUG =
    "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
