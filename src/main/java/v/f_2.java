package v;

/** An item of work of a {@link g_2}: its value a. */
public final class f_2 {
    public final Object a;

    public f_2(Object value) {
        this.a = value;
    }
}
