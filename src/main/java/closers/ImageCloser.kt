package closers

/** A closing task picked by [kind]. Kind 8 closes an output surface ([target]) the processor could not take. */
class ImageCloser(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        if (kind == 8) (target as app.effects.OutputSurfaceTarget).close()
    }
}
