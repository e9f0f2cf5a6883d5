package fixes

import app.media.config.CodecConfigProvider

/**
 * Reads the backported fixes from the system property once, on first use, through
 * [CodecConfigProvider] kind 11.
 */
class BackportedFixSupplier : ConfigSource {
    @Suppress("UNCHECKED_CAST")
    val fixedAliases: Set<Int> by lazy { CodecConfigProvider(this).invoke() as Set<Int> }

    override fun isFixed(alias: Int): Boolean = alias in fixedAliases
}
