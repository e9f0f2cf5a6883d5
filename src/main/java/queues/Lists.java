package queues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** List helpers. */
public final class Lists {
    private Lists() {
    }

    /** A new mutable list holding the elements of source. */
    public static <T> List<T> toMutableCopy(Collection<? extends T> source) {
        return new ArrayList<>(source);
    }
}
