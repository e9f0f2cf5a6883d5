package localauth

/** How an authentication may run: biometrics only, with confirmation, or kept across a pause. */
data class AuthOptions(
    val biometricOnly: Boolean,
    val sensitiveTransaction: Boolean,
    val sticky: Boolean,
) {
    fun toList(): List<Any?> = listOf(biometricOnly, sensitiveTransaction, sticky)

    companion object {
        @JvmStatic
        fun fromList(list: List<Any?>) = AuthOptions(list[0] as Boolean, list[1] as Boolean, list[2] as Boolean)
    }
}

/** The texts the prompt shows. */
data class AuthStrings(
    val reason: String,
    val signInHint: String,
    val cancelButton: String,
    val signInTitle: String,
) {
    fun toList(): List<Any?> = listOf(reason, signInHint, cancelButton, signInTitle)

    companion object {
        @JvmStatic
        fun fromList(list: List<Any?>) =
            AuthStrings(list[0] as String, list[1] as String, list[2] as String, list[3] as String)
    }
}

/** Outcome of an authentication request. */
enum class AuthResultCode {
    SUCCESS,
    FAILURE,
    NEGATIVE_BUTTON,
    USER_CANCELED,
    SYSTEM_CANCELED,
    TIMEOUT,
    ALREADY_IN_PROGRESS,
    NO_ACTIVITY,
    NOT_FRAGMENT_ACTIVITY,
    NO_CREDENTIALS,
    NO_HARDWARE,
    HARDWARE_UNAVAILABLE,
    NOT_ENROLLED,
    LOCKED_OUT_TEMPORARILY,
    LOCKED_OUT_PERMANENTLY,
    NO_SPACE,
    SECURITY_UPDATE_REQUIRED,
    UNKNOWN_ERROR,
}

/** The reply of an authentication: its code and, for a prompt error, the prompt's message. */
data class AuthResult(val code: AuthResultCode, val errorMessage: String?) {
    fun toList(): List<Any?> = listOf(code, errorMessage)

    companion object {
        @JvmStatic
        fun fromList(list: List<Any?>) = AuthResult(list[0] as AuthResultCode, list[1] as String?)
    }
}

/** Strength class of the enrolled biometrics. */
enum class AuthClassification {
    WEAK,
    STRONG,
}
