package v4;

import android.os.IBinder;

/** The proxy of the remote service a client calls. */
public final class b_2 extends b5.a_2 {
    public b_2(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
