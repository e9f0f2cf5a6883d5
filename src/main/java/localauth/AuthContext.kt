package localauth

import android.app.Activity

/** What the local-auth handlers answer for: the activity that shows prompts. */
interface AuthContext {
    val activity: Activity?
}
