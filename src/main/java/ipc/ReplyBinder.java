/*
 * Links a BinderHolder to the code that sends it replies, in its own process or another. A caller
 * reads a binder from a parcel and passes it to asInterface. In the holder's own process this
 * returns this object, and send calls onReply directly. Elsewhere it returns a Proxy that writes
 * the code and bundle into a parcel; the parcel arrives here through onTransact and goes on to
 * send.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder a BinderHolder writes into parcels: a reply sent through it, here or from another
 * process, reaches the holder's onReply.
 */
public final class ReplyBinder extends Binder implements ReplyInterface {
    public final BinderHolder holder;

    public ReplyBinder(BinderHolder holder) {
        this.holder = holder;
        // Registering this object under DESCRIPTOR lets queryLocalInterface return it, so callers
        // in the same process skip parceling.
        attachInterface(this, DESCRIPTOR);
    }

    /** The interface behind a binder read from a parcel: the local one, or a proxy that transacts. */
    public static ReplyInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof ReplyInterface ? (ReplyInterface) local : new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void send(int code, Bundle data) {
        holder.onReply(code, data);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_SEND) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        int resultCode = data.readInt();
        // A leading int of 0 marks a null bundle, matching what Proxy.send writes.
        Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
        send(resultCode, bundle);
        return true;
    }

    /** Sends replies to a binder of another process. */
    private static final class Proxy implements ReplyInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void send(int code, Bundle data) throws RemoteException {
            Parcel parcel = Parcel.obtain();
            try {
                parcel.writeInterfaceToken(DESCRIPTOR);
                parcel.writeInt(code);
                if (data != null) {
                    parcel.writeInt(1);
                    data.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                // FLAG_ONEWAY with no reply parcel means the call returns without waiting for the
                // other process to handle it.
                remote.transact(TRANSACTION_SEND, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                // Recycled in finally, so the parcel is given back even when transact throws.
                parcel.recycle();
            }
        }
    }
}
