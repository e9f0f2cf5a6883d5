package app.stream

import app.futures.ResultCompleter
import java.util.Collections

/** The open streams, and the completers waiting for streams to close. */
class StreamRegistry {
    @JvmField val activeStreams: MutableSet<StreamHandle> = Collections.synchronizedSet(LinkedHashSet())
    @JvmField val pendingCompleters: MutableSet<ResultCompleter> = Collections.synchronizedSet(LinkedHashSet())
}
