package prefs;

import android.content.SharedPreferences;

/** A preferences file a store keeps its entries in. */
public class PrefsHandle {
    public final SharedPreferences preferences;

    public PrefsHandle(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
