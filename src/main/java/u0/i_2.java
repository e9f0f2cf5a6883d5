package u0;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.CameraTaskHandler;

/**
 * A future of the values of several futures, as a list in their order; the first failure fails
 * it. n is the completer of the result, set once.
 */
public final class i_2 {
    public t1.i_2 n;
    public final CompletableFuture<Object> o;

    public i_2(List<? extends CompletableFuture<?>> futures) {
        o = t1.i_2.getFuture(new CameraTaskHandler(0, this));
        Object[] values = new Object[futures.size()];
        AtomicInteger remaining = new AtomicInteger(futures.size());
        if (futures.isEmpty()) {
            n.a(new ArrayList<>());
        }
        for (int index = 0; index < values.length; index++) {
            int position = index;
            futures.get(index).whenComplete((value, error) -> {
                if (error != null) {
                    n.c(error);
                    return;
                }
                values[position] = value;
                if (remaining.decrementAndGet() == 0) {
                    n.a(new ArrayList<>(Arrays.asList(values)));
                }
            });
        }
    }
}
