package n2;

/** A camera state that only a state with a larger a replaces; b is what it carries (e.g. the opened camera). */
public final class c_2 extends u0_2 {
    public final Object b;

    public c_2(int a, Object b) {
        super(a);
        this.b = b;
    }
}
