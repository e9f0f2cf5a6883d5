package j8;

import android.content.Context;

import java.util.Locale;

/** Localization plugin: reads the app's string resources through its context. */
public final class a_2 {
    public final Context b;

    public a_2(Context context) {
        this.b = context;
    }

    /** The locale of a language tag such as "en-US" or "zh_Hant_TW". */
    public static Locale a(String tag) {
        return Locale.forLanguageTag(tag.replace('_', '-'));
    }
}
