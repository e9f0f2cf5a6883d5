package app.camera

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/** Runs tasks on [delegate]; it is used and shut down under [lock]. */
class LockedExecutor(@JvmField val delegate: ExecutorService) : Executor {
    @JvmField val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) { delegate.execute(command) }
    }
}
