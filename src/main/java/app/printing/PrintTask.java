package app.printing;

import android.print.PrintJob;

import app.messaging.ReplyChannel;

/**
 * One print job sent to the system print service; its result goes to Dart through channel
 * (DispatchTask kinds 6 and 7).
 */
public class PrintTask {
    public final ReplyChannel channel;
    /** Tells Dart which of its jobs this is. */
    public final int index;
    /** The system's job, null until the print service has accepted it. */
    public PrintJob printJob;

    public PrintTask(ReplyChannel channel, int index) {
        this.channel = channel;
        this.index = index;
    }
}
