package aead;

/** How AEAD output is prefixed: not at all, with the standard key-id prefix, or with the legacy one. */
public enum AeadVariant {
    NONE, STANDARD, LEGACY
}
