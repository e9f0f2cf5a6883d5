package dispatch;

/** States of a reusable continuation slot. */
public final class Undecided {
    /** The slot is claimed by a resumer; readers wait until it is not. */
    public static final x9.d0_2 CLAIMED = new x9.d0_2("REUSABLE_CLAIMED");

    private Undecided() {
    }
}
