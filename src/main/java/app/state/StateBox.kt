package app.state

/** Holds one shared [value], such as a counter. */
class StateBox(@JvmField val value: Any?)
