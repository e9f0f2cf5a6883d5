package backdispatch;

/** A back gesture's event: where the touch is, how far the gesture went (0..1), and its edge. */
public final class BackEventInfo {
    public final float touchX;
    public final float touchY;
    public final float progress;
    /** BackEvent.EDGE_LEFT (0) or EDGE_RIGHT (1). */
    public final int swipeEdge;

    public BackEventInfo(float touchX, float touchY, float progress, int swipeEdge) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }
}
