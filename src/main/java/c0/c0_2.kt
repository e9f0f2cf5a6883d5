package c0

/** A stream of a session: its outputs [a]. */
class c0_2(val a: List<c1_2>)
