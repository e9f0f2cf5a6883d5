package n8;

/** A pigeon call's callback: j gets unit on success or the ChannelError on failure. */
public final class u_2 {
    public final k9.l_2 j;

    public u_2(k9.l_2 callback) {
        this.j = callback;
    }
}
