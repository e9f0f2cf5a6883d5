/*
 * Immutable parameter set for an AES-EAX key, with key, IV and tag sizes in bytes.
 */
package aead;

/** Parameters of an AES-EAX key; sizes in bytes. */
public final class EaxSettings {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    /**
     * Decides whether and how output carries a key-id prefix.
     */
    public final AeadVariant variant;

    public EaxSettings(int keySize, int ivSize, int tagSize, AeadVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
