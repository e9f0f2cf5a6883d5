package app.camera;

/** Takes the result of an executed task (run through ResultRunnable on the task's executor). */
public interface f2_2 {
    void a(l_2 result);
}
