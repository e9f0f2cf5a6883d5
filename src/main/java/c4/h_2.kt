package c4

/**
 * A queue that hands each of its items to the process block [c] (a suspend block taking the item).
 */
open class h_2(val c: Any?)
