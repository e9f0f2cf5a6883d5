package locking

import kotlinx.coroutines.sync.Mutex

/** A lock that suspends its waiters (a kotlinx Mutex). */
class SuspendLock : Mutex by Mutex()
