package app.util

/** A value made by [init] on first use; [isInitialized] tells whether it was made. */
class QuirkLookup<T>(init: () -> T) : Lazy<T> by lazy(init)
