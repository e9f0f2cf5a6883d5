package c0

import java.util.concurrent.atomic.AtomicReference

/** A camera graph: [a] holds its current session; [d] is set, under [c], once it is closed. */
class a0_2 {
    val c = Any()
    var d = false
    val a = State()

    /** [w] is the graph's current session holder (h0.a_2), if any. */
    class State {
        val w = AtomicReference<h0.a_2?>()
    }
}
