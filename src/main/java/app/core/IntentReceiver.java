package app.core;

import android.content.Intent;

/** Receives an intent handed to it (e.g. one the activity was started or resumed with). */
public interface IntentReceiver {
    void handleIntent(Intent intent);
}
