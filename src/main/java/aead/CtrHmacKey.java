package aead;

import bytes.ByteSequence;
import keys.KeyMaterial;

/** An AES-CTR-HMAC key: its parameters, both key materials, its output prefix and its id (or null). */
public final class CtrHmacKey {
    public final CtrHmacSettings parameters;
    public final KeyMaterial aesKey;
    public final KeyMaterial hmacKey;
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public CtrHmacKey(CtrHmacSettings parameters, KeyMaterial aesKey, KeyMaterial hmacKey,
            ByteSequence outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.aesKey = aesKey;
        this.hmacKey = hmacKey;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
