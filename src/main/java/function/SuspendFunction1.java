package function;

/** A function of one argument, called as invoke(x). */
public interface SuspendFunction1 extends k9.l_2 {
    default Object invoke(Object p1) {
        return f(p1);
    }
}
