package s9;

public final class c_2 {
    private c_2() {
    }

    /** Whether text holds part. */
    public static boolean Y(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }
}
