package z

/** A feature combination query: does the camera support the session [a]? */
class g_2(val a: Config) {
    /** The session asked about: its streams [b] (c0.c0_2) and session parameters [g]. */
    class Config(val b: List<c0.c0_2>, val g: Map<*, *>)
}
