package n2;

/** The state before the camera was ever asked for: b is the only instance. */
public final class v0_2 extends u0_2 {
    public static final v0_2 b = new v0_2();

    private v0_2() {
        super(0);
    }
}
