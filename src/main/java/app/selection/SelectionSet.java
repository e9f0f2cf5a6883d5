package app.selection;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** The items picked for a use, without repeats, in the order given. */
public final class SelectionSet {
    public final Set<Object> items;

    public SelectionSet(Collection<?> items) {
        this.items = new LinkedHashSet<>(items);
    }
}
