package j5;

/** Hears that a task completed. */
public interface d_2 {
    void l(i_2 task);
}
