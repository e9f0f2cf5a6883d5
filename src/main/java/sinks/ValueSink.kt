package sinks

/** Takes the values handed to it. */
typealias ValueSink = java.util.function.Consumer<Any?>
