package k5;

/** Mouse-cursor plugin: sets system pointer icons, picked by cursor name, on its view. */
public final class b_2 {
    /** Cursor name to system pointer-icon type; built on first use. */
    public static a1.l_2 l;
    /** The view whose pointer icon is set. */
    public final k8.a_2 j;

    public b_2(k8.a_2 view) {
        this.j = view;
    }
}
