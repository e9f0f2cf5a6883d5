package hmac;

/** Hash function an HMAC is computed with. */
public enum HashKind {
    SHA1, SHA224, SHA256, SHA384, SHA512
}
