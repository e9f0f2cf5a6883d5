package p0;

/** Hears that an image reader has an image available. */
public interface i1_2 {
    void e(j1_2 imageReader);
}
