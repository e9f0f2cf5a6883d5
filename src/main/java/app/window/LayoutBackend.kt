package app.window

import android.app.Activity
import android.graphics.Rect
import android.view.View
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * Reports the layout of activities' windows: a listener gets the bounds (a [Rect]) of the window's
 * decor view at once if it is laid out, then each time they change.
 */
class LayoutBackend {
    private val listeners = HashMap<Consumer<Any?>, Pair<View, View.OnLayoutChangeListener>>()

    fun addListener(activity: Activity, executor: Executor, consumer: Consumer<Any?>) {
        val view = activity.window.decorView
        val listener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                executor.execute { consumer.accept(Rect(left, top, right, bottom)) }
            }
        }
        synchronized(listeners) { listeners[consumer] = view to listener }
        view.addOnLayoutChangeListener(listener)
        if (view.isLaidOut) {
            executor.execute { consumer.accept(Rect(view.left, view.top, view.right, view.bottom)) }
        }
    }

    fun removeListener(consumer: Consumer<Any?>) {
        val (view, listener) = synchronized(listeners) { listeners.remove(consumer) } ?: return
        view.removeOnLayoutChangeListener(listener)
    }
}
