/*
 * Robolectric tests drive the local_auth pigeon API through DartSide. Each request is encoded with
 * AuthCodec, sent on the API's channel, and its first reply element is decoded. The tests cover
 * capability queries, the prompt's contents, behaviour across pause and resume, result codes
 * mapped from the sensor's answers, and refusals. Some refusals are reached by calling
 * AuthMethodHandler directly with a host. BiometricSensor stands in for the prompt and answers
 * according to setAnswer or answer. The system properties set through noBiometrics persist only
 * within a test, because JUnit creates a fresh instance per test.
 */
package com.brinoto.pos;

import static localauth.AuthClassification.*;
import static localauth.AuthResultCode.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Looper;
import java.util.*;
import localauth.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import sensor.BiometricSensor;

@RunWith(RobolectricTestRunner.class)
public class LocalAuthTest {
    final DartSide dart = DartSide.start();
    final Activity activity = dart.controller.get();
    final List<Object> replies = new ArrayList<>();

    Object call(String method, Object arg, long wait) {
        // r is null when no reply arrived within the wait, which leaves the call pending so later
        // steps can fetch it with reply.
        var r = dart.send("dev.flutter.pigeon.local_auth_android.LocalAuthApi." + method, AuthCodec.INSTANCE.encode(arg), java.time.Duration.ofMillis(wait));
        return r == null ? null : ((List<?>) AuthCodec.INSTANCE.decode(r)).get(0);
    }

    Object auth(boolean biometricOnly, boolean sticky, long wait) {
        // The prompt checks below show which string goes where: "t" becomes the title, "h" the
        // subtitle, "r" the description, and "c" the negative button text when only biometrics are
        // allowed.
        return call("authenticate", List.of(new AuthOptions(biometricOnly, true, sticky), new AuthStrings("r", "h", "c", "t")), wait);
    }

    /**
     * Idles the main looper so queued callbacks post their replies, then takes the reply stored
     * under message id. Message ids count up from 1 per send, so the first auth call is id 1.
     */
    Object reply(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((List<?>) AuthCodec.INSTANCE.decode(dart.replies.remove(id))).get(0);
    }

    List<Object> queries() {
        return java.util.stream.Stream.of("isDeviceSupported", "deviceCanSupportBiometrics", "canAuthenticate", "getEnrolledBiometrics")
                .map(m -> call(m, null, 5000)).toList();
    }

    /**
     * Biometrics report unavailable, and whether the keyguard is secure decides if device
     * credentials remain usable.
     */
    void noBiometrics(boolean secure) {
        var biometrics = activity.getSystemService(android.hardware.biometrics.BiometricManager.class);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(biometrics)).setCanAuthenticate(false);
        shadowOf(activity.getSystemService(KeyguardManager.class)).setIsDeviceSecure(secure);
    }

    /**
     * Calls the handler synchronously. The reply must already have been delivered to replies, or
     * remove(0) throws.
     */
    Object direct(AuthContext host, int operation) {
        new AuthMethodHandler(host, operation).i(List.of(new AuthOptions(false, false, false), new AuthStrings("", "", "", "")), replies::add);
        return ((List<?>) replies.remove(0)).get(0);
    }

    static AuthResult r(AuthResultCode code) {
        return new AuthResult(code, null);
    }

    @Test
    public void capabilityQueries() {
        assertEquals(List.of(true, true, true, List.of(WEAK, STRONG)), queries());
        noBiometrics(false);
        assertEquals(List.of(false, false, false, List.of()), queries());
        noBiometrics(true);
        // A secure keyguard alone keeps the device supported, but every biometric answer stays
        // negative.
        assertEquals(List.of(true, false, false, List.of()), queries());
    }

    @Test
    public void authenticate() {
        // With no preset answer, the prompt waits. The 50 ms call (id 1) stays in progress, so the
        // next call (id 2) is refused at once.
        BiometricSensor.setAnswer(null);
        auth(false, true, 50);
        assertEquals(r(ALREADY_IN_PROGRESS), auth(false, false, 5000));
        var p = BiometricSensor.lastShown();
        // When device credentials are allowed, 32768 is added to the 255 used for biometric-only
        // prompts, and no negative button text is set.
        assertEquals(List.of("t", "h", "r", "null", true, 255 | 32768), List.of(p.getTitle(), p.getSubtitle(), p.getDescription(),
                String.valueOf(p.getNegativeButtonText()), p.isConfirmationRequired(), p.getAllowedAuthenticators()));
        // The sticky request hides its prompt on pause and resumes after the activity does, so the
        // later success still answers id 1.
        dart.controller.pause();
        assertFalse(BiometricSensor.isShowing());
        dart.controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        BiometricSensor.answer("success");
        assertEquals(r(SUCCESS), reply(1));
        auth(false, false, 50);
        // A non-sticky request (id 3) is cancelled by the system when the activity pauses.
        dart.controller.pause();
        assertEquals(r(SYSTEM_CANCELED), reply(3));
        // A sensor error maps to LOCKED_OUT_TEMPORARILY and keeps the sensor's message.
        BiometricSensor.setAnswer("error:7:L");
        assertEquals(new AuthResult(LOCKED_OUT_TEMPORARILY, "L"), auth(false, false, 5000));
    }

    @Test
    public void refusalsAndCredentialRules() {
        BiometricSensor.setAnswer("failure");
        assertEquals(r(FAILURE), auth(true, false, 5000));
        var p = BiometricSensor.lastShown();
        assertEquals(List.of(255, "c"), List.of(p.getAllowedAuthenticators(), p.getNegativeButtonText()));
        // Neither biometrics nor a secure keyguard means no credentials at all.
        noBiometrics(false);
        assertEquals(r(NO_CREDENTIALS), auth(false, false, 5000));
        activity.finish();
        assertEquals(r(NO_ACTIVITY), auth(false, false, 5000));

        var none = new LocalAuthController(null);
        // With no activity and operation 3, the handler's reply list has a null first element.
        assertNull(direct(none, 3));
        none.getInProgress().set(true);
        assertEquals(r(ALREADY_IN_PROGRESS), direct(none, 4));
        // A plain Activity cannot host the prompt.
        assertEquals(r(NOT_FRAGMENT_ACTIVITY), direct(new LocalAuthController(Robolectric.setupActivity(Activity.class)), 4));
    }
}
