package j0;

/** A surface output's request to be closed: a is the output. */
public final class j_2 {
    public final Object a;

    public j_2(Object output) {
        this.a = output;
    }
}
