package securestorage;

import android.content.SharedPreferences;

import prefs.PrefsHandle;

/** Whole-store operations of a secure store. */
public class StorageManager {
    /** Boolean preference set once the stored data has been migrated to the current cipher. */
    public static final String MIGRATED_KEY = "FlutterSecureStorage.migrated";

    public final StorageOptions options;

    public StorageManager(StorageOptions options) {
        this.options = options;
    }

    /** Removes every entry of the store, then reports the outcome to callback. */
    public void deleteAll(PrefsHandle prefs, ResultCallback callback) {
        if (prefs.preferences.edit().clear().commit()) {
            callback.onSuccess(null);
        } else {
            callback.onError(new Exception("Could not delete the stored data"));
        }
    }

    /** Records in the store that its migration is done. */
    public static void markMigrated(PrefsHandle prefs) {
        SharedPreferences.Editor editor = prefs.preferences.edit();
        editor.putBoolean(MIGRATED_KEY, true);
        editor.apply();
    }
}
