package p0;

import java.util.ArrayList;
import java.util.List;

/** The quirks of a device. */
public final class y1_2 {
    private final List<Object> quirks;

    public y1_2(List<?> quirks) {
        this.quirks = new ArrayList<>(quirks);
    }

    /** The first quirk of the given class, or null when the device has none. */
    public <T> T b(Class<T> type) {
        for (Object quirk : quirks) {
            if (quirk.getClass() == type) {
                return type.cast(quirk);
            }
        }
        return null;
    }
}
