package io.flutter.view;

/** An attribute over the characters [a, b) of an accessibility text, of type c. */
public class l_2 {
    public final int a;
    public final int b;
    public final StringAttributeType c;

    public l_2(int start, int end, StringAttributeType type) {
        this.a = start;
        this.b = end;
        this.c = type;
    }
}
