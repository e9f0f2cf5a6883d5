package u7;

/** An event stream's source: p is the sink of the current listener, null while none listens. */
public final class b_2 {
    public volatile i8.g_2 p;
}
