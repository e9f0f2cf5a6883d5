package hmac;

/** Parameters of an HMAC key: key and tag sizes in bytes, prefix variant and hash. */
public final class MacSettings {
    public final int keySize;
    public final int tagSize;
    public final MacVariant variant;
    public final HashKind hashType;

    public MacSettings(int keySize, int tagSize, MacVariant variant, HashKind hashType) {
        this.keySize = keySize;
        this.tagSize = tagSize;
        this.variant = variant;
        this.hashType = hashType;
    }
}
