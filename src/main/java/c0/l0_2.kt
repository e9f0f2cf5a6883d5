package c0

/** A capture event (the callbacks that take one ignore its content). */
class l0_2
