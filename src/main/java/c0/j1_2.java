package c0;

/** A camera graph state, named a. */
public final class j1_2 {
    public final String a;

    public j1_2(String name) {
        this.a = name;
    }
}
