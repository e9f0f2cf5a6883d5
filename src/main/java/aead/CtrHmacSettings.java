package aead;

/** Parameters of an AES-CTR-HMAC key: the two key sizes in bytes and the prefix variant. */
public final class CtrHmacSettings {
    public final int aesKeySize;
    public final int hmacKeySize;
    public final AeadVariant variant;

    public CtrHmacSettings(int aesKeySize, int hmacKeySize, AeadVariant variant) {
        this.aesKeySize = aesKeySize;
        this.hmacKeySize = hmacKeySize;
        this.variant = variant;
    }

    /** Keys with a prefix carry an id, so they need one; only NONE does without. */
    public boolean hasIdRequirement() {
        return variant != AeadVariant.NONE;
    }
}
