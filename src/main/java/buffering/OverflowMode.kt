package buffering

/** What a full buffer does with a new value (kotlinx BufferOverflow). */
typealias OverflowMode = kotlinx.coroutines.channels.BufferOverflow
