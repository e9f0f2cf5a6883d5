package j0;

/** An update event: i is the value it carries (CallbackDispatcher kind 9 maps the event to it). */
public final class i2_2 {
    public final Object i;

    public i2_2(Object value) {
        this.i = value;
    }
}
