package io.flutter.view;

/** A locale attribute: the range is read in the language tag d. */
public final class j_2 extends l_2 {
    public final String d;

    public j_2(int start, int end, String locale) {
        super(start, end, StringAttributeType.LOCALE);
        this.d = locale;
    }
}
