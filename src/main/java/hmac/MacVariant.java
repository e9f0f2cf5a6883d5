package hmac;

/** How a MAC tag is prefixed: not at all, with the standard key-id prefix, or with the legacy one. */
public enum MacVariant {
    NONE, STANDARD, LEGACY
}
