package u0;

/** Future helpers. */
public final class f_2 {
    private f_2() {
    }

    /** A future already completed with value. */
    public static p5.c_2 d(Object value) {
        p5.c_2 future = new p5.c_2();
        future.complete(value);
        return future;
    }
}
