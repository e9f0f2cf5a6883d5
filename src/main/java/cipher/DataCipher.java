package cipher;

import android.content.Context;

/** Encrypts and decrypts stored values with a key kept by the cipher itself. */
public interface DataCipher {
    byte[] encrypt(byte[] data) throws Exception;

    byte[] decrypt(byte[] data) throws Exception;

    /** Removes the stored key from the context's preferences. */
    void deleteKey(Context context);
}
