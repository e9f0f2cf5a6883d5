package sensor;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Stand-in for the device's biometric sensor and the system service behind
 * BiometricPrompt.authenticate (a device that can't be had here). It shows one prompt at a time
 * and answers it with what a try sets: "success", "failure" (not recognised; the prompt stays
 * shown) or "error:CODE[:MESSAGE]" with a BiometricPrompt error code. The answer comes from
 * setAnswer, else from the system property pos.biometric.answer; with none, the prompt stays
 * shown until answer(...) or its cancel signal, which reports error 5 (canceled) like the system.
 */
public final class BiometricSensor {
    private static String presetAnswer;
    private static BiometricPrompt lastShown;
    private static Shown shown;

    private BiometricSensor() {
    }

    /** Sets the answer every later prompt gets at once; null lets prompts wait. */
    public static synchronized void setAnswer(String answer) {
        presetAnswer = answer;
    }

    /** The prompt shown last, for reading its texts and allowed authenticators. */
    public static synchronized BiometricPrompt lastShown() {
        return lastShown;
    }

    /** Whether a prompt is showing. */
    public static synchronized boolean isShowing() {
        return shown != null;
    }

    public static synchronized void authenticate(BiometricPrompt prompt, CancellationSignal signal, Executor executor,
            BiometricPrompt.AuthenticationCallback callback) {
        Shown current = new Shown(executor, callback);
        shown = current;
        lastShown = prompt;
        signal.setOnCancelListener(() -> close(current, 5, "Authentication canceled"));
        String answer = presetAnswer != null ? presetAnswer : System.getProperty("pos.biometric.answer");
        if (answer != null) {
            answer(answer);
        }
    }

    /** Answers the showing prompt; false when none shows. */
    public static synchronized boolean answer(String answer) {
        Shown current = shown;
        if (current == null) {
            return false;
        }
        if (answer.equals("success")) {
            shown = null;
            current.executor.execute(() -> current.callback.onAuthenticationSucceeded(
                    new BiometricPrompt.AuthenticationResult(null, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        } else if (answer.equals("failure")) {
            current.executor.execute(current.callback::onAuthenticationFailed);
        } else if (answer.startsWith("error:")) {
            String[] parts = answer.split(":", 3);
            close(current, Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "Error " + parts[1]);
        } else {
            throw new IllegalArgumentException("Unknown biometric answer: " + answer);
        }
        return true;
    }

    private static synchronized void close(Shown current, int code, String message) {
        if (shown != current) {
            return;
        }
        shown = null;
        current.executor.execute(() -> current.callback.onAuthenticationError(code, message));
    }

    private static final class Shown {
        final Executor executor;
        final BiometricPrompt.AuthenticationCallback callback;

        Shown(Executor executor, BiometricPrompt.AuthenticationCallback callback) {
            this.executor = executor;
            this.callback = callback;
        }
    }
}
