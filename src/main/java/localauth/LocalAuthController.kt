package localauth

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import androidx.lifecycle.o_2
import app.activity.BaseComponentActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * State the local-auth handlers share for one activity: the platform's keyguard and biometric
 * managers, the activity and its lifecycle, whether an authentication runs, and its session.
 */
class LocalAuthController(override val activity: Activity?) : AuthContext {
    /** The activity's lifecycle when it keeps one; else sessions follow the activity callbacks. */
    val lifecycle: o_2? = (activity as? BaseComponentActivity)?.lifecycleRegistry

    val keyguardManager: KeyguardManager? = activity?.getSystemService(KeyguardManager::class.java)
    val biometricManager: BiometricManager? = activity?.getSystemService(BiometricManager::class.java)

    /** Set while an authentication runs; cleared before its result is replied. */
    val inProgress = AtomicBoolean(false)

    /** The last authentication started. */
    var session: AuthSession? = null

    /** Whether the user can authenticate now, with a weak biometric or the device credential. */
    fun canAuthenticate(): Boolean =
        biometricManager?.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK or
            BiometricManager.Authenticators.DEVICE_CREDENTIAL) == BiometricManager.BIOMETRIC_SUCCESS
}
