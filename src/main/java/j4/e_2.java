package j4;

/**
 * An encoder as its failure callback (CameraTaskHandler kind 9) sees it: failures go to the error
 * listener {@link #j}, an n1.a0_2.
 */
public class e_2 {
    public final Object j;

    public e_2(n1.a0_2 errorListener) {
        this.j = errorListener;
    }
}
