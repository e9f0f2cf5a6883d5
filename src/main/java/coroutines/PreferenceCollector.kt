/*
 * Builds a coroutine block that reads from the store at the given position, using a count drawn
 * from the key, and passes the result to the consumer.
 */
package coroutines

import data.DataStoreHolder
import kotlinx.coroutines.CoroutineScope
import java.util.function.Consumer

fun collectPreferences(flow: Consumer<Any?>, dataStore: DataStoreHolder, position: Int, key: PreferenceKey): suspend CoroutineScope.() -> Unit = {
    val count = key.countSource.next()

    flow.accept(dataStore.store.value.read(position, count))
}
