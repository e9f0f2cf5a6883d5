/*
 * Implements a Parcelable that, on the first write, creates a ReplyBinder built around itself,
 * then reuses it and writes its binder. onReply is an empty hook for subclasses to override.
 */
package ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderHolder implements Parcelable {

    public ReplyInterface binder;

    @Override
    public final int describeContents() {
        return 0;
    }

    public void onReply(int code, Bundle data) {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The lock makes concurrent writes share a single binder instead of each creating its own.
        synchronized (this) {
            if (binder == null) {
                binder = new ReplyBinder(this);
            }
            dest.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Creator<BinderHolder> CREATOR = new android.support.v4.media.a_2(10);
}
