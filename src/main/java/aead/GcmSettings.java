/*
 * Immutable parameter set for an AES-GCM key, with key, IV and tag sizes in bytes.
 */
package aead;

/** Parameters of an AES-GCM key; sizes in bytes. */
public final class GcmSettings {
    public final int keySize;
    public final int ivSize;
    public final int tagSize;
    /**
     * NONE gives unprefixed output; STANDARD and LEGACY add a key-id prefix.
     */
    public final AeadVariant variant;

    public GcmSettings(int keySize, int ivSize, int tagSize, AeadVariant variant) {
        this.keySize = keySize;
        this.ivSize = ivSize;
        this.tagSize = tagSize;
        this.variant = variant;
    }
}
