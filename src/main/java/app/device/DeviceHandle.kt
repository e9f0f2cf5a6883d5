package app.device

/** An open camera device that can be closed. */
fun interface DeviceHandle {
    fun close()
}
