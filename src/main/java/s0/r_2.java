package s0;

import android.graphics.RectF;

/** Transform constants: a is the normalized rect, (-1, -1) to (1, 1). */
public final class r_2 {
    public static final RectF a = new RectF(-1, -1, 1, 1);

    private r_2() {
    }
}
