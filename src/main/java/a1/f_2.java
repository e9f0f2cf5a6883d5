package a1;

/** A listener picked by kind. Kind 20: the GL processor (first) takes the transformation of its input request (second). */
public final class f_2 implements g2.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public f_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 20:
                ((z0.f_2) first).l = (camera.OutputTransform) value;
                break;
        }
    }
}
