package messaging;

/** Gets the decoded answer to a message the app sent; the same contract as a reply channel. */
public interface ResultListener extends ReplyChannel {
}
