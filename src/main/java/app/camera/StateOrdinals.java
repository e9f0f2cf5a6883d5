package app.camera;

/** States are numbered from 1 (0 stands for no state); this gives their 0-based ordinal. */
public final class StateOrdinals {
    private StateOrdinals() {
    }

    public static int ordinalOf(int state) {
        if (state == 0) {
            throw new NullPointerException("No state");
        }
        return state - 1;
    }
}
