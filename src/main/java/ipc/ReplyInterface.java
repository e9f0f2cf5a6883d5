package ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The binder interface a BinderHolder is answered through: send(code, data) reaches its onReply. */
public interface ReplyInterface extends IInterface {
    String DESCRIPTOR = "ipc.ReplyInterface";
    int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;

    void send(int code, Bundle data) throws RemoteException;
}
