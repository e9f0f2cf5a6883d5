package outputs

import app.core.SharedStateHolder
import processing.SurfaceEdge

/** The output edges of a processor node by output config, in the order they were made. */
class OutputMap(@JvmField val kind: Int) : LinkedHashMap<Any?, Any?>()

/** Kind 21: an output edge was invalidated, so the node (a SharedStateHolder of kind 26) links it again. */
class InvalidationTask(
    private val node: SharedStateHolder,
    private val inputEdge: SurfaceEdge,
    private val entry: Map.Entry<*, *>,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 21) node.linkOutputEdge(inputEdge, entry)
    }
}
