package m;

/** Hears of a presenter's menus: {@link #b} when one closes, {@link #e} when a submenu opens. */
public interface y_2 {
    void b(n_2 menu, boolean allMenusAreClosing);

    /** Returns whether the callback handled the opened submenu. */
    boolean e(n_2 menu);
}
