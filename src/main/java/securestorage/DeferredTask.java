package securestorage;

import app.core.SharedStateHolder;

/**
 * A task picked by kind. Kind 10 finishes disposing a surface processor node (a SharedStateHolder
 * of kind 26): every output edge of its latest output map is closed.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;

    public DeferredTask(int kind, Object first) {
        this.kind = kind;
        this.first = first;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                Object outputs = ((SharedStateHolder) first).getFourth();
                if (outputs != null) {
                    new recording.CloseTask(6, outputs).run();
                }
                break;
            }
        }
    }
}
