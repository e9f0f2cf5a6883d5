package z;

import java.util.HashSet;
import java.util.Set;

/** Keeps the jobs still running, guarded by the lock k. */
public final class c3_2 {
    public final Object k = new Object();
    public final Set<Object> jobs = new HashSet<>();
}
