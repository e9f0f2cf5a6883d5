package n2

/** A camera state event: the camera reached [state]. */
class i_2(val state: u0_2)

/** The camera state event under the name the state holder (b0_2) takes it by. */
typealias m0_2 = i_2
