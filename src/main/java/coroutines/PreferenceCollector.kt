package coroutines

import data.DataStoreHolder
import sinks.ValueSink
import kotlinx.coroutines.CoroutineScope

/**
 * Each run draws a new count, so repeated runs may read differently sized data.
 */
fun collectPreferences(flow: ValueSink, dataStore: DataStoreHolder, position: Int, key: PreferenceKey): suspend CoroutineScope.() -> Unit = {
    val count = key.countSource.next()

    flow.accept(dataStore.store.value.read(position, count))
}
