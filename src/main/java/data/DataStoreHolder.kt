package data

import r2.c_2

/** Holds the preferences that collections read, loaded on first use. */
class DataStoreHolder(load: () -> c_2) {
    val store: Lazy<c_2> = lazy(load)
}
