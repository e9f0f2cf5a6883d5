package u9

/** The coroutine scope under the name the preference code uses as a receiver. */
typealias y_2 = kotlinx.coroutines.CoroutineScope
