package a1;

import java.util.HashMap;

/** A plain map from keys to values, sized up front; the cursor table of the mouse-cursor plugin. */
public final class l_2 extends HashMap<Object, Object> {
    public l_2(int capacity) {
        super(capacity);
    }
}
