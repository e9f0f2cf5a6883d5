package p5;

import java.util.concurrent.CompletableFuture;

/** A future whose result callers can wait on or chain onto. */
public class c_2 extends CompletableFuture<Object> {
}
