package streams

/** A camera that produces the frames of a processing graph. */
interface CameraHandle
