package androidx.lifecycle;

/** Hears each lifecycle event of its owner. */
public interface r_2 {
    void onStateChanged(Object source, o_2.Event event);
}
