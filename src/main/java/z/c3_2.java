package z;

import java.util.HashSet;
import java.util.Set;

/** Keeps the jobs w_3 still running, guarded by the lock k. */
public final class c3_2 {
    public final Object k = new Object();
    public final Set<Object> w_3 = new HashSet<>();
}
