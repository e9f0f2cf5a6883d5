package v;

/** Owns the handler b that each of its finished items is passed to. */
public final class g_2 {
    public final k9.l_2 b;

    public g_2(k9.l_2 handler) {
        this.b = handler;
    }
}
