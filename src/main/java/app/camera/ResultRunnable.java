/*
 * Runs a stored call on an f2_2 owner, passing the l_2 payload held since construction.
 */
package app.camera;

public final class ResultRunnable implements Runnable {
    public final int kind;
    public final f2_2 owner;
    public final l_2 payload;

    public ResultRunnable(f2_2 task, l_2 executedProfile, int kind) {
        this.kind = kind;
        this.owner = task;
        this.payload = executedProfile;
    }

    @Override
    public final void run() {
        // Every kind, case 0 included, makes the same call, so kind has no effect on what runs.
        switch (this.kind) {
            case 0:
                this.owner.a(this.payload);
                break;
            default:
                this.owner.a(this.payload);
                break;
        }
    }
}
