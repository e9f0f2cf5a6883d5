package app.callback

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation

/** An edit of preferences chosen by [kind], of [key] with [value]. */
class PreferenceUpdate(
    private val key: Preferences.Key<*>,
    private val value: Any?,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (MutablePreferences) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(prefs: MutablePreferences) {
        when (kind) {
            // 2: value is stored under key; null removes the key.
            2 -> if (value == null) prefs.remove(key) else prefs[key as Preferences.Key<Any>] = value
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
