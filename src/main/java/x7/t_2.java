package x7;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that shows the Flutter UI; the mouse cursor is set on it (View.setPointerIcon). */
public class t_2 extends FrameLayout implements k8.a_2 {
    public t_2(Context context) {
        super(context);
    }
}
