package coroutines;

/** An image reader's owner: c gets each image the reader acquires. */
public final class l0_2 {
    public final k9.l_2 c;

    public l0_2(k9.l_2 onImage) {
        this.c = onImage;
    }
}
