package t4;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** A request sent to a remote service: its arguments a. */
public final class n_2 implements Parcelable {
    public final Bundle a;

    public n_2(Bundle arguments) {
        this.a = arguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(a);
    }
}
