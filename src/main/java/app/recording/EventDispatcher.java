package app.recording;

import app.dispatch.DispatchTask;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Delivers a recording's events to the app's consumer on the app's executor. */
public final class EventDispatcher {
    public final Executor executor;
    public final Consumer<RecordEvent> eventConsumer;

    public EventDispatcher(Executor executor, Consumer<RecordEvent> eventConsumer) {
        this.executor = executor;
        this.eventConsumer = eventConsumer;
    }

    public void dispatch(RecordEvent event) {
        executor.execute(new DispatchTask(10, this, event));
    }
}
