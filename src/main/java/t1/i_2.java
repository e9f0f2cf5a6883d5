package t1;

import java.util.concurrent.CompletableFuture;

/**
 * Completes one future from a callback: {@link #a} sets its value, {@link #b} cancels it,
 * {@link #c} fails it. Only the first of these has an effect.
 */
public final class i_2 {
    public final CompletableFuture<Object> future = new CompletableFuture<>();
    /** The label the resolver gave, for debugging. */
    public Object tag;

    public boolean a(Object value) {
        return future.complete(value);
    }

    public boolean b() {
        return future.cancel(false);
    }

    public boolean c(Throwable error) {
        return future.completeExceptionally(error);
    }

    /** A future completed through the completer the resolver is handed; a throwing resolver fails it. */
    public static CompletableFuture<Object> getFuture(j_2 resolver) {
        i_2 completer = new i_2();
        try {
            completer.tag = resolver.k(completer);
        } catch (Exception error) {
            completer.c(error);
        }
        return completer.future;
    }
}
