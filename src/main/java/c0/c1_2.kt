package c0

import android.util.Size

/** A stream output: size [a], image format [b] and dynamic range profile [e] (1: standard). */
class c1_2(val a: Size, val b: Int, val e: Long)
