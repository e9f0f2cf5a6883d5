package lists

/** The shared empty list. */
object EmptyList {
    @JvmField
    val instance: List<Nothing> = emptyList()
}
