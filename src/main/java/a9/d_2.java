package a9;

import kotlin.coroutines.Continuation;

/** A continuation (kotlin.coroutines.Continuation) under the Java name. */
public interface d_2 extends Continuation<Object> {
}
