package embedding

/** String building. */
object StringJoin {
    /** The parts one after the other. */
    @JvmStatic
    fun join(vararg parts: String) = parts.joinToString("")
}
