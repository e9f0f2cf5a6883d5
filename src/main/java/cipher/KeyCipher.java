package cipher;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The default AES/GCM cipher that wraps a store's key when no cipher is given. Its 32-byte wrapping key
 * and the IV of the last wrap are kept in the private preferences file "name.wrap"; every wrap takes a
 * fresh IV, so one wrapping key never sees the same IV twice.
 */
public final class KeyCipher {
    private KeyCipher() {
    }

    /** A cipher ready to wrap a new key (wrap true) or to unwrap the stored one. */
    public static Cipher create(Context context, String name, boolean wrap) throws GeneralSecurityException {
        SharedPreferences prefs = context.getSharedPreferences(name + ".wrap", 0);
        SecureRandom random = new SecureRandom();
        String storedKey = prefs.getString("key", null);
        byte[] key;
        byte[] iv;
        if (wrap) {
            key = storedKey != null ? Base64.decode(storedKey, 0) : new byte[32];
            if (storedKey == null) {
                random.nextBytes(key);
            }
            iv = new byte[12];
            random.nextBytes(iv);
            prefs.edit().putString("key", Base64.encodeToString(key, 0))
                    .putString("iv", Base64.encodeToString(iv, 0)).commit();
        } else {
            String storedIv = prefs.getString("iv", null);
            if (storedKey == null || storedIv == null) {
                throw new GeneralSecurityException("No wrapping key for " + name);
            }
            key = Base64.decode(storedKey, 0);
            iv = Base64.decode(storedIv, 0);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(wrap ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
