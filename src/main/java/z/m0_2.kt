package z

/** Hands each request to [f] (SuspendBlock kind 17 waits for the request's job first). */
class m0_2(val f: (Any?) -> Any?)
