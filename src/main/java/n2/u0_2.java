package n2;

/** A camera state; a is its order among the states of the same kind. */
public abstract class u0_2 {
    public final int a;

    protected u0_2(int a) {
        this.a = a;
    }
}
