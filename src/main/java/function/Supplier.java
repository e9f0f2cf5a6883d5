package function;

/** A function of no arguments, called as get(). */
public interface Supplier extends k9.a_2 {
    default Object get() {
        return a();
    }
}
