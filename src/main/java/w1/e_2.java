package w1;

/** The quirks a JPEG step applies: i is the incorrect-metadata quirk, or null when absent. */
public final class e_2 {
    public Object i;
}
