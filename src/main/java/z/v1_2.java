package z;

import java.util.ArrayList;
import java.util.List;

/** Keeps the waiters f of an operation, guarded by the lock d. */
public final class v1_2 {
    public final Object d = new Object();
    public final List<Object> f = new ArrayList<>();
}
