package m6

import app.store.StoreImpl

/** The data storage Java callers edit: [b] flags an edit running on this thread, [c] is the store. */
class b_2(@JvmField val c: StoreImpl) {
    @JvmField val b = ThreadLocal<Boolean>()
}
