package q7

/** A camera's feature combination query (SuspendBlock kind 19): [l] is the camera graph it asks. */
class e_2(val l: c0.a0_2)
