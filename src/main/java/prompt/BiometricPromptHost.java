/*
 * Builds a platform biometric prompt from a PromptInfo and hands it to BiometricSensor, together
 * with a fresh CancellationSignal, the executor and the forward callback. Every answer passes
 * through forward, which drops it once cancel has set the cancelled flag. cancel can signal only a
 * prompt that authenticate has already started.
 */
package prompt;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import fragments.HostActivity;
import sensor.BiometricSensor;

/**
 * Shows the system biometric prompt over an activity and passes its answer to callback on
 * executor. Once cancelled, the prompt reports nothing more.
 */
public final class BiometricPromptHost {
    /** Error reported when the user presses the prompt's negative button. */
    public static final int ERROR_NEGATIVE_BUTTON = 13;

    private final HostActivity activity;
    private final Executor executor;
    private final BiometricPrompt.AuthenticationCallback callback;
    private CancellationSignal signal;
    /**
     * This is volatile so that a cancel made on one thread is seen by forward's callbacks running
     * on the executor.
     */
    private volatile boolean cancelled;

    public BiometricPromptHost(HostActivity activity, Executor executor, BiometricPrompt.AuthenticationCallback callback) {
        this.activity = activity;
        this.executor = executor;
        this.callback = callback;
    }

    /** Builds the prompt from info and shows it. */
    public void authenticate(PromptInfo info) {
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(activity)
                .setTitle(info.title)
                .setSubtitle(info.subtitle)
                .setDescription(info.description)
                .setConfirmationRequired(info.confirmationRequired);
        if (info.negativeButtonText != null) {
            // A press of the negative button is reported as error ERROR_NEGATIVE_BUTTON, with the
            // button's text. It goes through forward, so it is suppressed after cancel as well.
            builder.setNegativeButton(info.negativeButtonText, executor,
                    (dialog, which) -> forward.onAuthenticationError(ERROR_NEGATIVE_BUTTON, info.negativeButtonText));
        }
        // setAllowedAuthenticators exists only from API 30 on. Earlier versions keep just the
        // device-credential bit, so an allowedAuthenticators that includes DEVICE_CREDENTIAL turns
        // credentials on, and a biometric-only value turns them off.
        if (Build.VERSION.SDK_INT >= 30) {
            builder.setAllowedAuthenticators(info.allowedAuthenticators);
        } else {
            builder.setDeviceCredentialAllowed((info.allowedAuthenticators & BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0);
        }
        // A new signal is made on each call, so cancel reaches only the latest prompt.
        signal = new CancellationSignal();
        BiometricSensor.authenticate(builder.build(), signal, executor, forward);
    }

    /** Closes the prompt. */
    public void cancel() {
        cancelled = true;
        // The signal is null until authenticate runs, so a cancel made before that only sets the
        // flag.
        if (signal != null) {
            signal.cancel();
        }
    }

    /** Passes the prompt's answers on until the prompt is cancelled. */
    private final BiometricPrompt.AuthenticationCallback forward = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            // Checking the flag keeps every answer that arrives after cancel, including any error
            // the cancellation itself brings, from reaching callback.
            if (!cancelled) {
                callback.onAuthenticationError(errorCode, errString);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            if (!cancelled) {
                callback.onAuthenticationFailed();
            }
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            if (!cancelled) {
                callback.onAuthenticationSucceeded(result);
            }
        }
    };
}
