package h0

/** A camera graph session holder: [d] is the session (null once it is gone). */
class a_2(val d: Any?)
