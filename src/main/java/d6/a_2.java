package d6;

/** A size, e.g. how many entries something holds at most. */
public final class a_2 {
    public final int a;

    public a_2(int size) {
        this.a = size;
    }
}
