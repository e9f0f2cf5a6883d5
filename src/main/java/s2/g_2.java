package s2;

import android.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** The Exif of a JPEG read from a stream. */
public class g_2 extends ExifInterface {
    public g_2(InputStream stream) throws IOException {
        super(stream);
    }
}
