package v4;

import android.os.IBinder;
import android.os.IInterface;

/** A client connected to a remote service; i() is the service's proxy. */
public class a_2 {
    private final b_2 service;

    public a_2(IBinder binder, String descriptor) {
        this.service = new b_2(binder, descriptor);
    }

    public IInterface i() {
        return service;
    }
}
