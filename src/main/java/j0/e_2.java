package j0;

import android.view.Surface;

/**
 * What became of a surface given to a request: a is 0 when its consumer used it and is done, 1
 * when the request was cancelled first, 3 when the request already had a surface; b is the surface.
 */
public final class e_2 {
    public final int a;
    public final Surface b;

    public e_2(int code, Surface surface) {
        this.a = code;
        this.b = surface;
    }
}
