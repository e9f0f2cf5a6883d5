/*
 * Adapts a platform Image to the camera image interface, passing its size and format straight
 * through. The planes are wrapped once in the constructor, so c returns the same array on every
 * call.
 */
package j0;

import android.media.Image;

/** A platform {@link Image} seen as a camera image. */
public final class j1_2 implements app.camera.j1_2 {
    private final Image image;
    private final Plane[] planes;

    public j1_2(Image image) {
        this.image = image;
        Image.Plane[] source = image.getPlanes();
        planes = new Plane[source.length];
        for (int index = 0; index < source.length; index++) {
            Image.Plane plane = source[index];
            planes[index] = new Plane(plane.getBuffer(), plane.getRowStride(), plane.getPixelStride());
        }
    }

    @Override
    public void close() {
        // On the platform, closing the image frees it and leaves the plane buffers unusable.
        image.close();
    }

    @Override
    public Plane[] c() {
        return planes;
    }

    @Override
    public int getWidth() {
        return image.getWidth();
    }

    @Override
    public int getHeight() {
        return image.getHeight();
    }

    @Override
    public int getFormat() {
        return image.getFormat();
    }
}
