package b5;

/** Parcel conventions: a is the value written ahead of a parcelable to mark it non-null. */
public final class b_2 {
    public static final int a = 1;

    private b_2() {
    }
}
