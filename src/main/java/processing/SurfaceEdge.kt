package processing

import android.graphics.Matrix
import android.graphics.Rect
import android.support.v4.media.session.a_2
import android.util.Size
import android.view.Surface
import app.camera.g2_2
import camera.OutputTransform
import outconfig.OutputConfig
import streams.CameraHandle
import transform.Checks
import java.util.concurrent.CompletableFuture

/** The GL processor a node hands its surfaces to, and as the node's output callback sees it. */
typealias ProcessorWrapper = z0.f_2
typealias ImageSourceNode = z0.f_2

/** A surface output handed to the GL processor. */
typealias ManagedImage = z0.o_2

/** An output of a processing node; [stage] is the bit set of targets it serves (1 preview, 2 video, 4 image). */
interface NodeConfig {
    val stage: Int
}

/** What a processor node transforms: the input edge and the configs of the outputs to make. */
class NodeInput(val inputEdge: SurfaceEdge, val outputConfigs: List<OutputConfig>)

/** The spec of a stream: its resolution. */
data class StreamSpec(@JvmField val resolution: Size) {
    fun toBuilder() = Builder(resolution)

    class Builder(var resolution: Size) {
        fun build() = StreamSpec(resolution)
    }
}

/**
 * A stream between two nodes: its producer draws into the surface its consumer provides. Its
 * methods run on the main thread.
 */
class SurfaceEdge(
    @JvmField val targets: Int,
    @JvmField val format: Int,
    @JvmField val streamSpec: StreamSpec,
    @JvmField val sensorToBufferTransform: Matrix,
    @JvmField val hasCameraTransform: Boolean,
    @JvmField val cropRect: Rect,
    @JvmField val rotationDegrees: Int,
    @JvmField val targetRotation: Int,
    @JvmField val mirroring: Boolean,
) : NodeConfig {
    /** The surface the consumer provides through a request from [createSurfaceRequest]. */
    @JvmField var surface = z0.m_2(streamSpec.resolution, format)
    @JvmField var consumerLinked = false
    /** The output the producer draws through; asked to close when the edge lets its surface go. */
    @JvmField var consumer: z0.o_2? = null
    @JvmField val onCloseActions = ArrayList<Runnable>()
    private val onInvalidated = ArrayList<Runnable>()
    private var closed = false

    override val stage get() = targets

    fun addOnInvalidated(listener: Runnable) {
        a_2.checkMainThread()
        onInvalidated.add(listener)
    }

    fun checkNotClosed() = Checks.checkState("Edge is already closed.", !closed)

    /** A request for the consumer's surface, which becomes this edge's surface. */
    fun createSurfaceRequest(camera: CameraHandle, isPrimary: Boolean): g2_2 {
        a_2.checkMainThread()
        checkNotClosed()
        val transformation = OutputTransform(streamSpec.resolution, cropRect, if (hasCameraTransform) camera else null, rotationDegrees, mirroring)
        return g2_2(streamSpec.resolution, isPrimary, surface, transformation)
    }

    /** Swaps a provided surface and its consumer for a fresh surface and has the listeners link again. */
    fun invalidate() {
        a_2.checkMainThread()
        checkNotClosed()
        if (!surface.surfaceFuture().isDone) return
        disconnect()
        consumerLinked = false
        surface = z0.m_2(streamSpec.resolution, format)
        onInvalidated.toList().forEach { it.run() }
    }

    /** Closes the edge: its surface and consumer are let go and the close actions run. */
    fun close() {
        a_2.checkMainThread()
        if (closed) return
        closed = true
        disconnect()
        onCloseActions.forEach { it.run() }
    }

    private fun disconnect() {
        surface.close()
        consumer?.requestClose()
        consumer = null
    }
}

/** Turns the surface an output edge got into the surface output its producer draws through. */
class LinkStep(
    private val edge: SurfaceEdge,
    private val surface: z0.m_2,
    private val format: Int,
    private val transform: OutputTransform,
    /** The second camera's transform, for dual cameras; unused by single-input outputs. */
    secondaryTransform: Any?,
) : u0.c_2 {
    override fun apply(input: Any?): CompletableFuture<*> {
        val output = z0.o_2(input as Surface, format, surface.size, transform, edge.sensorToBufferTransform)
        edge.consumer = output
        return u0.f_2.d(output)
    }
}
