package app.tasks;

import java.util.concurrent.CompletableFuture;

/** The future side of a task: filled once with its result or its exception. */
public class ResultSink extends CompletableFuture<Object> {

    public boolean setResult(Object result) {
        return complete(result);
    }

    public boolean setException(Exception error) {
        return completeExceptionally(error);
    }
}
