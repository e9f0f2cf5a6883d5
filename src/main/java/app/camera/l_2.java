package app.camera;

/** The result of one executed task, handed on to whoever waits for it. */
public final class l_2 {
    public final Object value;

    public l_2(Object value) {
        this.value = value;
    }
}
