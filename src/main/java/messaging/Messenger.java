package messaging;

import java.nio.ByteBuffer;

import common.QueueToken;

/** Carries encoded messages between the app and the Dart side, one handler per channel name. */
public interface Messenger {
    /** Sends message to Dart on channel; reply, when given, gets Dart's encoded answer. */
    void send(String channel, ByteBuffer message, ReplyChannel reply);

    /** Sets the binary handler of channel; null clears it. Messages are handled on the main thread. */
    void setHandler(String channel, CallHandler handler);

    /** Like setHandler, but messages are handled on the given task queue. */
    void setQueuedHandler(String channel, CallHandler handler, QueueToken queue);
}
