package dispatch;

import kotlin.coroutines.CoroutineContext;

/** A slot a select clause registered into; cancelling it frees the slot at index. */
public interface SelectRegistration {
    void cancel(int index, CoroutineContext context);
}
