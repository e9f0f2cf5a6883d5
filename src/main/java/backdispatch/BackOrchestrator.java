package backdispatch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.SharedStateHolder;

/**
 * Keeps a back dispatcher's inputs and handlers and the state of the gesture in progress: state 0
 * is idle, -1 a gesture started; activeCallback and activeHandler are the handler and the input of
 * that gesture.
 */
public final class BackOrchestrator {
    public int state;
    public PriorityHandler activeCallback;
    public BackHandler activeHandler;
    public final TransitionState eventState = new TransitionState();
    /** Each input with the priority it dispatches to (-1: all). */
    public final Map<BackHandler, Integer> inputs = new LinkedHashMap<>();
    private final List<PriorityHandler> overlayHandlers = new ArrayList<>();
    private final List<PriorityHandler> defaultHandlers = new ArrayList<>();

    public void register(SharedStateHolder dispatcher, BackHandler input, int priority) {
        inputs.put(input, priority);
        input.dispatchers.add(dispatcher);
    }

    public void register(SharedStateHolder dispatcher, PriorityHandler handler, int priority) {
        (priority == 0 ? overlayHandlers : defaultHandlers).add(handler);
    }

    /**
     * The handler a gesture goes to: the last one added at priority 0, else the last at 1; priority
     * -1 looks at both, 0 or 1 only at that one. Null when there is none.
     */
    public PriorityHandler findCallback(int priority) {
        if (priority != 1 && !overlayHandlers.isEmpty()) {
            return overlayHandlers.get(overlayHandlers.size() - 1);
        }
        if (priority != 0 && !defaultHandlers.isEmpty()) {
            return defaultHandlers.get(defaultHandlers.size() - 1);
        }
        return null;
    }
}
