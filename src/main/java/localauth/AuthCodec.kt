package localauth

import messaging.StandardCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The standard codec plus the local-auth messages: enums travel as their ordinal, the classes as
 * the list of their fields, each behind its own type byte.
 */
object AuthCodec : StandardCodec() {
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? = when (type.toInt() and 0xff) {
        129 -> (readValue(buffer) as Int?)?.let { AuthResultCode.entries[it] }
        130 -> (readValue(buffer) as Int?)?.let { AuthClassification.entries[it] }
        131 -> AuthStrings.fromList(readValue(buffer) as List<Any?>)
        132 -> AuthOptions.fromList(readValue(buffer) as List<Any?>)
        133 -> AuthResult.fromList(readValue(buffer) as List<Any?>)
        else -> super.readValueOfType(type, buffer)
    }

    override fun writeValue(out: ByteArrayOutputStream, value: Any?) {
        when (value) {
            is AuthResultCode -> { out.write(129); writeValue(out, value.ordinal) }
            is AuthClassification -> { out.write(130); writeValue(out, value.ordinal) }
            is AuthStrings -> { out.write(131); writeValue(out, value.toList()) }
            is AuthOptions -> { out.write(132); writeValue(out, value.toList()) }
            is AuthResult -> { out.write(133); writeValue(out, value.toList()) }
            else -> super.writeValue(out, value)
        }
    }
}
