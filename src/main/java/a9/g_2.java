package a9;

import kotlin.coroutines.CoroutineContext;

/** An element of a coroutine context (CoroutineContext.Element) under the Java name. */
public interface g_2 extends CoroutineContext.Element {
}
