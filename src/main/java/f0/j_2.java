package f0;

import kotlin.jvm.functions.Function1;

/** Text helpers. */
public final class j_2 {
    private j_2() {
    }

    /** Appends element to sb: through transform if one is given, else as text (null as "null"). */
    public static void a(StringBuilder sb, Object element, Function1 transform) {
        if (transform != null) {
            sb.append((CharSequence) transform.invoke(element));
        } else if (element instanceof CharSequence) {
            sb.append((CharSequence) element);
        } else if (element instanceof Character) {
            sb.append(((Character) element).charValue());
        } else {
            sb.append(String.valueOf(element));
        }
    }
}
