package sessions

import callbacks.CallbackHolder

/** Holds the session state callbacks that are in use. */
class FormatterHolder {
    @JvmField
    var formatter: CallbackHolder? = null
}
