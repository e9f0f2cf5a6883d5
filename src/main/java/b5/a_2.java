package b5;

import android.os.IBinder;
import android.os.IInterface;

/** The client end of a remote service: the binder c and the interface name d it is called under. */
public class a_2 implements IInterface {
    public final IBinder c;
    public final String d;

    public a_2(IBinder remote, String descriptor) {
        this.c = remote;
        this.d = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return c;
    }
}
