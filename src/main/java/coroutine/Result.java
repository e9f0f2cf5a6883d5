package coroutine;

/** An element of a coroutine context (CoroutineContext.Element); an element is a context too. */
public interface Result extends kotlin.coroutines.CoroutineContext.Element, CoroutineContext {
}
