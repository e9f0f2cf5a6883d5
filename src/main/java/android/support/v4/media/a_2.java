package android.support.v4.media;

import android.os.Parcel;
import android.os.Parcelable;

import ipc.BinderHolder;
import ipc.ReplyBinder;

/**
 * A Parcelable creator picked by kind. Kind 10 makes BinderHolders: the one read from a parcel
 * answers through the binder the parcel carries.
 */
public final class a_2 implements Parcelable.Creator {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        BinderHolder holder = new BinderHolder();
        holder.binder = ReplyBinder.asInterface(source.readStrongBinder());
        return holder;
    }

    @Override
    public Object[] newArray(int size) {
        return new BinderHolder[size];
    }
}
