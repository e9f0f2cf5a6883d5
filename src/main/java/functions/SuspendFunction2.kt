package functions

/** A suspend function of two arguments. */
typealias SuspendFunction2<P1, P2, R> = suspend (P1, P2) -> R
