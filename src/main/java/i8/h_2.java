package i8;

/** An event stream's handler: u when a listener starts with its sink, onCancel when it stops. */
public interface h_2 {
    void u(g_2 eventSink);

    void onCancel();
}
