package camera

import java.util.concurrent.atomic.AtomicInteger

/** A count tagged with [kind] (10: the messages an actor has queued and not yet processed), from 0. */
class TaggedHolder(val kind: Int) {
    val j = AtomicInteger()
}
