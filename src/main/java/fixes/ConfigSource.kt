package fixes

/** Tells whether the platform carries a backported fix, known by its alias number. */
interface ConfigSource {
    fun isFixed(alias: Int): Boolean
}
