package app.messaging;

/**
 * Callback target of an audio source: amplitudes go to {@link #recorder} (a RecorderCore) and
 * source errors to {@link #errorListener} (a DispatchConsumer); see DispatchTask kinds 19 and 22.
 * For printing, results go to Dart through {@link #methodChannel} (DispatchTask kinds 6 and 7).
 */
public class ReplyChannel {
    public Object recorder;
    public Object errorListener;

    public ReplyChannel(Object recorder, Object errorListener) {
        this.recorder = recorder;
        this.errorListener = errorListener;
    }

    /** The method channel to Dart that print results go to. */
    public channel.ChannelBinder methodChannel;

    public ReplyChannel(channel.ChannelBinder methodChannel) {
        this(null, null);
        this.methodChannel = methodChannel;
    }

    /** Tells Dart that the print job of task ended: whether it completed, and an error if any. */
    public void sendPrintResult(app.printing.PrintTask task, boolean completed, String error) {
        java.util.HashMap<String, Object> args = new java.util.HashMap<>();
        args.put("completed", completed);
        args.put("error", error);
        args.put("job", task.index);
        methodChannel.invokeMethod("onCompleted", args, null);
    }
}
