package common;

import engine.FlutterEngine;

/** Plugin registration for an engine. */
public final class ReplyUtils {
    private ReplyUtils() {
    }

    /**
     * Registers the app's plugins on the engine: each binds its channels on the engine's
     * messenger, engine.dartExecutor.binaryMessenger.
     */
    public static void registerPlugins(FlutterEngine engine) {
        i8.f_2 messenger = engine.dartExecutor.binaryMessenger;
        // Local auth: one handler per operation of its pigeon API, each on its own channel, all
        // sharing one controller for the engine's activity.
        localauth.LocalAuthController auth = new localauth.LocalAuthController(engine.activity);
        String[] authMethods = {"isDeviceSupported", "deviceCanSupportBiometrics", "canAuthenticate",
                "getEnrolledBiometrics", "authenticate"};
        for (int operation = 0; operation < authMethods.length; operation++) {
            new app.core.SharedStateHolder(messenger, "dev.flutter.pigeon.local_auth_android.LocalAuthApi."
                    + authMethods[operation], localauth.AuthCodec.INSTANCE, null)
                    .setListener(new localauth.AuthMethodHandler(auth, operation));
        }
    }
}
