package refs;

/** A mutable slot; it holds the marker y9.c_2.b until a value is put in. */
public final class Holder {
    public Object element = y9.c_2.b;
}
