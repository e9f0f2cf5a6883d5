package s0;

/** Precondition checks. */
public final class q_2 {
    private q_2() {
    }

    /** Refuses with an IllegalStateException carrying message unless condition holds. */
    public static void j(String message, boolean condition) {
        transform.Checks.checkState(message, condition);
    }

    /** Hands the camera state event to each listener (g2.a_2) of the list, in order. */
    public static void a(java.util.List<?> listeners, n2.i_2 event) {
        for (Object listener : listeners) {
            ((g2.a_2) listener).accept(event);
        }
    }
}
