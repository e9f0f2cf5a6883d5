package j0

/** The pending-message count of a message worker (SuspendBlock kind 10). */
typealias z0_2 = camera.TaggedHolder
