package a1;

/** A listener picked by kind. Kind 4: a GL processor's output (second) asked to close, so the processor (first) drops it. */
public final class h_2 implements g2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public h_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 4:
                ((z0.f_2) first).removeOutput(second);
                break;
        }
    }
}
