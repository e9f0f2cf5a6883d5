package f0

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * The camera threads: [e] runs background work, [a] gives the camera handler on [looper], and [h]
 * an executor posting to that handler, made on first use.
 */
class o_2(val e: Executor, private val looper: Looper) {
    private val handler by lazy { Handler(looper) }

    val h: Lazy<Executor> = lazy { Executor { a().post(it) } }

    fun a(): Handler = handler
}
