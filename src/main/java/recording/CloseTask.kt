package recording

import processing.SurfaceEdge

/** A closing task picked by [kind]. Kind 6 closes every output edge of a node's output map ([target]). */
class CloseTask(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        if (kind == 6) (target as outputs.OutputMap).values.forEach { (it as SurfaceEdge).close() }
    }
}
