package p0;

import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;

/** A platform image reader whose images are handed out as camera images. */
public final class j1_2 {
    public final ImageReader a;

    public j1_2(ImageReader reader) {
        this.a = reader;
    }

    /** The newest image, dropping older ones; null when none is queued. */
    public j0.j1_2 acquireLatestImage() {
        Image image = a.acquireLatestImage();
        return image == null ? null : new j0.j1_2(image);
    }

    /** listener hears on handler's thread each time an image is available. */
    public void setOnImageAvailableListener(i1_2 listener, Handler handler) {
        a.setOnImageAvailableListener(reader -> listener.e(this), handler);
    }
}
