package z

/** A still capture request; [d] gets its result. */
class w1_2 {
    @JvmField val d = u9.r_2()
}
