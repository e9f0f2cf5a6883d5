package messaging;

/**
 * Handles a message arriving on a channel and answers it through reply. A binary handler gets the
 * encoded message and answers with encoded bytes.
 */
public interface CallHandler {
    void i(Object message, ReplyChannel reply);
}
