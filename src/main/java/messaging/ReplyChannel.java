package messaging;

/**
 * Where the answer to one message goes. A handler answers through it; a binary reply carries
 * encoded bytes (a ByteBuffer, or null for no answer).
 */
public interface ReplyChannel {
    void reply(Object reply);
}
