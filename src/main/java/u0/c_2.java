package u0;

import java.util.concurrent.CompletableFuture;

/** Turns a value into a future of the next value. */
public interface c_2 {
    CompletableFuture<?> apply(Object input) throws Exception;
}
