package m;

import support.CompatMenuItem;

/** A submenu: z is the menu it opens from, A the item that opens it. */
public class f0_2 extends n_2 {
    public final n_2 z;
    public final CompatMenuItem A;

    public f0_2(n_2 parent, CompatMenuItem item) {
        this.z = parent;
        this.A = item;
    }

    @Override
    public n_2 k() {
        return z.k();
    }
}
