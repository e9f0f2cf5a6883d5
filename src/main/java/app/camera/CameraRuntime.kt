package app.camera

import android.os.HandlerThread
import app.stream.PresenceMonitor
import java.util.concurrent.Executor

/**
 * The camera runtime: its presence monitor, its camera [handlerThread] (null when none was
 * started) and the [executor] it runs on. DispatchTask kind 15 stops it.
 */
class CameraRuntime(
    @JvmField val presenceMonitor: PresenceMonitor,
    @JvmField val handlerThread: HandlerThread?,
    @JvmField val executor: Executor
)
