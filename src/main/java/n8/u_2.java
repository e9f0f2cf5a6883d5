package n8;

import kotlin.jvm.functions.Function1;

/** A pigeon call's callback: j gets unit on success or the ChannelError on failure. */
public final class u_2 {
    public final Function1 j;

    public u_2(Function1 callback) {
        this.j = callback;
    }
}
