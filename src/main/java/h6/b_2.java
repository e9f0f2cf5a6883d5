package h6;

/** The payload of an event: a setting that changed to value. */
public final class b_2 {
    public final Object value;

    public b_2(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "b_2(" + value + ")";
    }
}
