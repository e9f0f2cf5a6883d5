/*
 * Tests whether part occurs within the string form of text.
 */
package regex;

public final class Strings {
    private Strings() {
    }

    public static boolean contains(CharSequence text, CharSequence part) {
        return text.toString().contains(part);
    }
}
