package surface

/** Aspect ratio asked of a stream; DEFAULT keeps the ratio of its size class. */
enum class AspectRatio {
    DEFAULT
}
