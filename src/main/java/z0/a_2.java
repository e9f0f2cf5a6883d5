package z0;

/** A snapshot asked of the GL processor: JPEG quality a, rotation b in degrees, and the completer c of its JPEG bytes. */
public final class a_2 {
    public final int a;
    public final int b;
    public final t1.i_2 c;

    public a_2(int jpegQuality, int rotationDegrees, t1.i_2 completer) {
        this.a = jpegQuality;
        this.b = rotationDegrees;
        this.c = completer;
    }
}
