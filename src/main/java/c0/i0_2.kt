package c0

/** The answer to a feature combination query: [a] is 1 supported, 2 unsupported, else unknown. */
class i0_2(val a: Int)
