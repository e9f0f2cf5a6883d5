package j5;

/** Completes its task a: b sets the result, once. */
public final class j_2 {
    public final i_2 a = new i_2();

    public void b(Object result) {
        a.complete(result);
    }
}
