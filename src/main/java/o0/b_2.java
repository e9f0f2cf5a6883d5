package o0;

/** What the capture pipeline hands an image step: the packet a and the JPEG quality b (1-100). */
public final class b_2 {
    public final z0.b_2 a;
    public final int b;

    public b_2(z0.b_2 packet, int jpegQuality) {
        this.a = packet;
        this.b = jpegQuality;
    }
}
