package c0

/** A camera state event (the callbacks that take one ignore its content). */
class o1_2
