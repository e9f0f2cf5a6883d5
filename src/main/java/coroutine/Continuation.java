package coroutine;

/** A continuation (kotlin.coroutines.Continuation) whose context is a readable-name context. */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
    @Override
    CoroutineContext getContext();
}
