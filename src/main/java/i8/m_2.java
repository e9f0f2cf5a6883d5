package i8;

import java.util.Map;

/** A method call: the method name a and its arguments b. */
public final class m_2 {
    public final String a;
    public final Object b;

    public m_2(String method, Object arguments) {
        this.a = method;
        this.b = arguments;
    }

    /** The argument under key when the arguments are a map; null when there are none. */
    public Object a(String key) {
        if (b == null) {
            return null;
        }
        if (b instanceof Map) {
            return ((Map<?, ?>) b).get(key);
        }
        throw new ClassCastException();
    }
}
