package coroutines;

import kotlin.jvm.functions.Function1;

/** An image reader's owner: c gets each image the reader acquires. */
public final class l0_2 {
    public final Function1 c;

    public l0_2(Function1 onImage) {
        this.c = onImage;
    }
}
