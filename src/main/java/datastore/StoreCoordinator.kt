package datastore

import androidx.datastore.core.InterProcessCoordinator

/** The storage's coordinator: its lock and the version of the stored data. */
class StoreCoordinator(@JvmField val real: InterProcessCoordinator) {
    suspend fun runLocked(block: suspend () -> Any?): Any? = real.lock(block)

    suspend fun version(): Int = real.getVersion()

    suspend fun nextVersion(): Int = real.incrementAndGetVersion()
}
