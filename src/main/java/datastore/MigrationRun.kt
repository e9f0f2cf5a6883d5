package datastore

import androidx.datastore.core.DataMigration
import app.core.SharedStateHolder
import app.store.DataState
import app.store.StoreImpl
import kotlin.coroutines.Continuation

/**
 * Runs the migrations that [init] (a SharedStateHolder of kind 15) holds in third on the stored
 * data, under the coordinator's lock; the migrated data is written and its state returned.
 */
class MigrationRun(private val store: StoreImpl, private val init: SharedStateHolder, completion: Continuation<*>?) :
    suspend () -> Any? {

    override suspend fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        val migrations = init.third as List<DataMigration<Any?>>
        val start = StoreImpl.readInitialState(store, true)
        var data = start.value
        val migrated = ArrayList<DataMigration<Any?>>()
        for (migration in migrations) {
            if (migration.shouldMigrate(data)) {
                data = migration.migrate(data)
                migrated.add(migration)
            }
        }
        val version = if (data != start.value) store.writeData(data, false) else start.version
        migrated.forEach { it.cleanUp() }
        // Done: a later initialisation reads the data without migrating again.
        init.third = null
        return DataState(data, version)
    }
}
