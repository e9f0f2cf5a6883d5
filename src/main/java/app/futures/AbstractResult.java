package app.futures;

import java.util.concurrent.CompletableFuture;

/** A future completed from outside: {@link #set} gives its value, {@link #setException} its failure. */
public class AbstractResult extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable error) {
        return completeExceptionally(error);
    }
}
