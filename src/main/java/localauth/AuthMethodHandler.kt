/*
 * Handles channel calls according to the operation code fixed at construction. Codes 0 to 3 answer
 * capability queries through the host's keyguard and biometric managers, and any other code starts
 * an authentication. Each query replies once with a one-element list, or with wrapError's detail
 * list if anything inside its try throws, including the cast of the host. The authentication path
 * checks an in-progress flag, the activity and credentials before setting the flag. It then builds
 * an AuthSession, attaches it to the lifecycle or to activity callbacks, and launches the prompt;
 * the session's completion clears the flag and replies.
 */
package localauth

import android.os.Build
import android.util.Log
import androidx.lifecycle.o_2
import callbacks.ResultCallbacks
import fragments.HostActivity
import i8.b_2
import messaging.ReplyChannel
import prompt.BiometricPromptHost

class AuthMethodHandler(
    val host: AuthContext,
    val operation: Int,
) : b_2 {
    /**
     * Every branch casts host to LocalAuthController, so the host must be one whenever a call
     * arrives.
     */
    override fun i(message: Any?, replyChannel: ReplyChannel) {
        when (operation) {
            0 -> {
                val result: List<Any?> = try {
                    val controller = host as LocalAuthController
                    // Supported when the device is secured or a weak biometric check passes
                    val isSupported = if (controller.keyguardManager?.isDeviceSecure != true) {
                        val biometricManager = controller.biometricManager
                        // A missing biometric manager counts as unsupported, and 0 from
                        // canAuthenticate is read as a pass.
                        biometricManager != null && biometricManager.canAuthenticate(255) == 0
                    } else {
                        true
                    }
                    listOf<Any?>(isSupported)
                } catch (e: Throwable) {
                    wrapError(e)
                }
                replyChannel.reply(result)
            }
            1 -> {
                val result: List<Any?> = try {
                    val biometricManager = (host as LocalAuthController).biometricManager
                    // True whenever a manager exists and answers anything but 12, so any other
                    // non-zero answer still reports true.
                    listOf<Any?>(biometricManager != null && biometricManager.canAuthenticate(255) != 12)
                } catch (e: Throwable) {
                    wrapError(e)
                }
                replyChannel.reply(result)
            }
            2 -> {
                val result: List<Any?> = try {
                    // The answer comes entirely from the controller's own canAuthenticate.
                    listOf<Any?>((host as LocalAuthController).canAuthenticate())
                } catch (e: Throwable) {
                    wrapError(e)
                }
                replyChannel.reply(result)
            }
            3 -> {
                val result: List<Any?> = try {
                    val biometricManager = (host as LocalAuthController).biometricManager
                    // Stays null when there is no manager, so the reply separates that case from
                    // an empty list.
                    val enrolled: ArrayList<AuthClassification>?
                    if (biometricManager == null) {
                        enrolled = null
                    } else {
                        enrolled = ArrayList()
                        if (biometricManager.canAuthenticate(255) == 0) {
                            enrolled.add(AuthClassification.WEAK)
                        }
                        // The two checks run independently, so the list may hold WEAK, STRONG,
                        // both or neither.
                        if (biometricManager.canAuthenticate(15) == 0) {
                            enrolled.add(AuthClassification.STRONG)
                        }
                    }
                    listOf<Any?>(enrolled)
                } catch (e: Throwable) {
                    wrapError(e)
                }
                replyChannel.reply(result)
            }
            else -> {
                // Expects options first and strings second; no try wraps this path, so a failed
                // cast propagates from i rather than becoming an error reply.
                val callArgs = message as List<Any?>
                val options = callArgs[0] as AuthOptions
                val strings = callArgs[1] as AuthStrings
                // Every early exit and the final completion reply through this, as a one-element
                // list holding the AuthResult.
                val finalizer = { result: Any? -> replyChannel.reply(listOf(result)) }

                val controller = host as LocalAuthController
                val authCompleter = controller.inProgress
                // A request made while another runs gets ALREADY_IN_PROGRESS and leaves the
                // running session untouched.
                if (authCompleter.get()) {
                    ResultCallbacks.send(finalizer, AuthResult(AuthResultCode.ALREADY_IN_PROGRESS, null))
                    return
                }

                val activity = controller.activity
                if (activity == null || activity.isFinishing) {
                    ResultCallbacks.send(finalizer, AuthResult(AuthResultCode.NO_ACTIVITY, null))
                    return
                }

                if (controller.activity !is HostActivity) {
                    ResultCallbacks.send(finalizer, AuthResult(AuthResultCode.NOT_FRAGMENT_ACTIVITY, null))
                    return
                }

                // Same rule as operation 0: a secured keyguard, or else a passing weak-biometric
                // check.
                val hasCreds = if (controller.keyguardManager?.isDeviceSecure != true) {
                    val biometricManager = controller.biometricManager
                    biometricManager != null && biometricManager.canAuthenticate(255) == 0
                } else {
                    true
                }

                if (!hasCreds) {
                    ResultCallbacks.send(finalizer, AuthResult(AuthResultCode.NO_CREDENTIALS, null))
                    return
                }

                // Set only after all early checks pass, so rejected requests leave the flag as it
                // was.
                authCompleter.set(true)

                val completion = { result: AuthResult ->
                    controller.inProgress.set(false)
                    ResultCallbacks.send(finalizer, result)
                }

                // if there are no credentials enrolled in the system, we can't allow device credentials
                val isDeviceCredentialsAllowed = if (options.biometricOnly) false else if (Build.VERSION.SDK_INT < 30) {
                    controller.keyguardManager?.isDeviceSecure ?: false
                } else {
                    val biometricManager = controller.biometricManager
                    biometricManager != null && biometricManager.canAuthenticate(32768) == 0
                }

                val lifecycle: o_2? = controller.lifecycle
                val fragmentActivity = controller.activity as HostActivity
                val session = AuthSession(
                    lifecycle,
                    fragmentActivity,
                    options,
                    strings,
                    completion,
                    isDeviceCredentialsAllowed,
                )
                controller.session = session
                // Observe the lifecycle when there is one, else follow the activity callbacks
                if (lifecycle != null) {
                    lifecycle.a(session)
                } else {
                    fragmentActivity.application.registerActivityLifecycleCallbacks(session)
                }

                // Start authentication
                val prompt = BiometricPromptHost(fragmentActivity, session.executor, session)
                // The session is both the prompt's callback target and the holder of the prompt.
                session.biometricPrompt = prompt
                prompt.authenticate(session.promptInfo)
            }
        }
    }
}

// Any failure is sent back as a list of error details
private fun wrapError(e: Throwable): List<Any?> = listOf(
    e.javaClass.simpleName,
    e.toString(),
    "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e),
)
