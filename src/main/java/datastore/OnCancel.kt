package datastore

/** Told once a scope's job completes, with its failure cause (null when it completed normally). */
fun interface OnCancel {
    fun onCancel(cause: Throwable?)
}
