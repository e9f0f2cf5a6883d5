package n2;

/** A final camera state: it is never replaced. */
public final class l0_2 extends u0_2 {
    public l0_2(int a) {
        super(a);
    }
}
