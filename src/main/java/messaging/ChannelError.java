package messaging;

/** An error answered on a channel: a code, a message and optional details. */
public class ChannelError extends RuntimeException {
    public final String code;
    public final Object details;

    public ChannelError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    @Override
    public String toString() {
        return "ChannelError(" + code + ", " + getMessage() + ", " + details + ")";
    }
}
