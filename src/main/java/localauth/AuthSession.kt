package localauth

import android.app.Activity
import android.app.Application
import android.hardware.biometrics.BiometricManager.Authenticators
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.o_2
import androidx.lifecycle.r_2
import fragments.HostActivity
import prompt.BiometricPromptHost
import prompt.PromptInfo
import java.util.concurrent.Executor

/**
 * One authentication: hears the prompt's answer and replies it once through completion. It
 * follows the activity (its lifecycle, else the activity callbacks): a pause closes the prompt,
 * which for a sticky request comes back on resume, and otherwise ends the request as
 * SYSTEM_CANCELED.
 */
class AuthSession(
    private val lifecycle: o_2?,
    private val activity: HostActivity,
    private val options: AuthOptions,
    strings: AuthStrings,
    private val completion: (AuthResult) -> Unit,
    isDeviceCredentialsAllowed: Boolean,
) : BiometricPrompt.AuthenticationCallback(), r_2, Application.ActivityLifecycleCallbacks {
    private val handler = Handler(Looper.getMainLooper())

    /** Runs the prompt's callbacks on the main thread. */
    val executor = Executor { handler.post(it) }

    val promptInfo = PromptInfo(
        strings.signInTitle,
        strings.signInHint,
        strings.reason,
        // The device credential brings its own way out, so the prompt has no cancel button then.
        if (isDeviceCredentialsAllowed) null else strings.cancelButton,
        if (isDeviceCredentialsAllowed) Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL
        else Authenticators.BIOMETRIC_WEAK,
        options.sensitiveTransaction,
    )

    var biometricPrompt: BiometricPromptHost? = null
    private var paused = false
    private var done = false

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
        finish(AuthResult(AuthResultCode.SUCCESS, null))
    }

    /** A biometric that was not recognised ends the request; the prompt is closed. */
    override fun onAuthenticationFailed() {
        finish(AuthResult(AuthResultCode.FAILURE, null))
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        // The prompt's error codes (BiometricPrompt.BIOMETRIC_ERROR_*).
        val code = when (errorCode) {
            1 -> AuthResultCode.HARDWARE_UNAVAILABLE
            3 -> AuthResultCode.TIMEOUT
            4 -> AuthResultCode.NO_SPACE
            5 -> AuthResultCode.SYSTEM_CANCELED
            7 -> AuthResultCode.LOCKED_OUT_TEMPORARILY
            9 -> AuthResultCode.LOCKED_OUT_PERMANENTLY
            10 -> AuthResultCode.USER_CANCELED
            11 -> AuthResultCode.NOT_ENROLLED
            12 -> AuthResultCode.NO_HARDWARE
            BiometricPromptHost.ERROR_NEGATIVE_BUTTON -> AuthResultCode.NEGATIVE_BUTTON
            14 -> AuthResultCode.NO_CREDENTIALS
            15 -> AuthResultCode.SECURITY_UPDATE_REQUIRED
            else -> AuthResultCode.UNKNOWN_ERROR
        }
        finish(AuthResult(code, errString?.toString()))
    }

    /** Replies result unless a result was already replied, after closing the prompt. */
    private fun finish(result: AuthResult) {
        if (done) return
        done = true
        biometricPrompt?.cancel()
        if (lifecycle == null) {
            activity.application.unregisterActivityLifecycleCallbacks(this)
        } else {
            (lifecycle as? LifecycleRegistry)?.removeObserver(this)
        }
        completion(result)
    }

    override fun onStateChanged(source: Any?, event: o_2.Event) {
        when (event) {
            o_2.Event.ON_PAUSE -> onActivityPaused(activity)
            o_2.Event.ON_RESUME -> onActivityResumed(activity)
            else -> {}
        }
    }

    override fun onActivityPaused(which: Activity) {
        if (done || which !== activity) return
        if (options.sticky) {
            paused = true
            biometricPrompt?.cancel()
        } else {
            finish(AuthResult(AuthResultCode.SYSTEM_CANCELED, null))
        }
    }

    override fun onActivityResumed(which: Activity) {
        if (done || which !== activity || !paused) return
        paused = false
        // The prompt cannot show while the activity is still resuming, so it is posted.
        val prompt = BiometricPromptHost(activity, executor, this)
        biometricPrompt = prompt
        handler.post { if (!done) prompt.authenticate(promptInfo) }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
