package coroutine;

/** A continuation (kotlin.coroutines.Continuation) whose context is a readable-name context. */
public interface Continuation extends a9.d_2 {
    @Override
    CoroutineContext getContext();
}
