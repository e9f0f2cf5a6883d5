package backdispatch;

import java.util.ArrayList;
import java.util.List;

import app.core.SharedStateHolder;

/** An input of back gestures: passes the gestures it receives to the dispatchers it is added to. */
public final class BackHandler {
    final List<SharedStateHolder> dispatchers = new ArrayList<>();

    /** A back gesture started on this input. */
    public void backStarted(BackEventInfo event) {
        for (SharedStateHolder dispatcher : new ArrayList<>(dispatchers)) {
            dispatcher.onBackStarted(this, event);
        }
    }
}
