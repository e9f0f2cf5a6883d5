package k8;

import android.view.PointerIcon;

/** The view the mouse-cursor plugin sets pointer icons on. */
public interface a_2 {
    void setPointerIcon(PointerIcon icon);
}
