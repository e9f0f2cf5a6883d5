package regex;

public final class k_2 {
    private k_2() {
    }

    /** Equality of two strings ignoring case; two nulls are equal. */
    public static boolean V(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }
}
