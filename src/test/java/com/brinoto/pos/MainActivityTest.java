/*
 * Starts MainActivity through DartSide and checks the app label, the bound printer channel and the
 * registered local-auth plugin. It then starts the activity over an engine cached by a host and
 * checks that this engine gets no local-auth handler added. An empty reply buffer stands for an
 * unhandled or not-implemented message.
 */
package com.brinoto.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import i8.MethodCall;
import messaging.StandardCodec;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWithItsManifestAndConfiguresTheEngine() {
        DartSide dart = DartSide.start();
        MainActivity activity = dart.controller.get();
        assertEquals("POS", activity.getString(activity.getApplicationInfo().labelRes));
        // The printer channel is bound: an unknown method gets an empty (not implemented) answer.
        assertEquals(0, dart.send("com.brinoto.pos/sunmi_printer",
                StandardCodec.INSTANCE.encodeMethodCall(new MethodCall("nothing", null)), Duration.ofSeconds(1)).remaining());
        // The plugins are registered: local auth answers on its channel.
        assertNotNull(dart.message("dev.flutter.pigeon.local_auth_android.LocalAuthApi.isDeviceSupported",
                localauth.AuthCodec.INSTANCE, null));
    }

    @Test
    public void anEngineFromTheHostKeepsItsOwnPlugins() {
        // The cached_engine_id extra makes the activity use this cached engine instead of creating
        // its own.
        engine.FlutterEngine.cached.put("host", new engine.FlutterEngine(org.robolectric.RuntimeEnvironment.getApplication()));
        DartSide dart = DartSide.start(new android.content.Intent().putExtra("cached_engine_id", "host"));
        // The empty reply shows that no local-auth handler answers on the host's engine.
        assertEquals(0, dart.send("dev.flutter.pigeon.local_auth_android.LocalAuthApi.isDeviceSupported",
                localauth.AuthCodec.INSTANCE.encode(null), Duration.ofSeconds(1)).remaining());
    }
}
