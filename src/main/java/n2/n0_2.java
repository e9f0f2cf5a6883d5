package n2;

/** A camera state after which any state may follow. */
public final class n0_2 extends u0_2 {
    public n0_2(int a) {
        super(a);
    }
}
