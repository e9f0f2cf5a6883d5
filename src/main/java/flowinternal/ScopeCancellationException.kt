package flowinternal

import java.util.concurrent.CancellationException

/** Ends a collection early on purpose; [owner] is the collector that ended it. */
class ScopeCancellationException(@JvmField val owner: Any) :
    CancellationException("Flow was aborted, no more elements needed")
