package s0;

/** The Exif data of an image, read through a. */
public final class h_2 {
    public final s2.g_2 a;

    public h_2(s2.g_2 exif) {
        this.a = exif;
    }
}
