package c0;

/** Follows a camera graph's state: u is the latest one it was given through v. */
public final class i1_2 {
    public volatile j1_2 u;

    public void v(j1_2 state) {
        u = state;
    }
}
