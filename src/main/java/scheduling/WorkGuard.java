package scheduling;

/** Guards the critical sections of scheduled work. */
public interface WorkGuard {
}
