/*
 * Tests the app's encrypted preference storage, crypto key-parameter builders, registry copies,
 * installation-record files, permission checks and an event-store job under Robolectric. Each test
 * builds its objects against the Robolectric application context and states the expected results
 * as assertions. The helper `no` expects a GeneralSecurityException, and `mac`, `ctr` and `read`
 * build fixtures that several tests share. Tests use distinct preference names and project ids, so
 * a test's getAll() checks see only its own entries.
 */
package app.core;

import static aead.AeadVariant.*;
import static hmac.HashKind.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import aead.*;
import android.os.Looper;
import app.dispatch2.TaskDispatcher;
import appcore.*;
import hmac.*;
import java.nio.file.Files;
import java.util.*;
import keys.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import primitives.*;
import securestorage.*;
import serialization.*;

@RunWith(RobolectricTestRunner.class)
public class SecureStorageTest {
    /**
     * Robolectric application, used as the Context for preferences, files, permissions and
     * services in every test.
     */
    final android.app.Application ctx = RuntimeEnvironment.getApplication();

    /**
     * assertThrows also accepts subclasses, so both decryption failures and refused parameters
     * pass through this one helper.
     */
    static void no(org.junit.function.ThrowingRunnable r) {
        assertThrows(java.security.GeneralSecurityException.class, r);
    }

    /**
     * The key argument is an Object so that a test can pass null for a missing key size; the
     * variant is fixed at MacVariant.NONE.
     */
    static SharedStateHolder mac(Object key, int tag, HashKind hash) {
        return new SharedStateHolder(key, tag, hash, MacVariant.NONE, 0);
    }

    /**
     * Key material is zero-filled, 16 and 32 bytes to match the settings. A null id lets tests
     * check which variants demand an id.
     */
    static SharedStateHolder ctr(AeadVariant v, Integer id) {
        return new SharedStateHolder(new CtrHmacSettings(16, 32, v), new KeyMaterial(new bytes.ByteSequence(new byte[16])),
                new KeyMaterial(new bytes.ByteSequence(new byte[32])), id, 0);
    }

    /**
     * Flattens the record in a fixed order: fid, status, auth token, refresh token, expiry,
     * creation time, error. Arrays.asList is used because a missing record yields null fields, and
     * List.of rejects nulls.
     */
    List<Object> read(String project) {
        var r = new TaskDispatcher(new AppInstance(ctx, project)).readPersistedInstallation();
        return Arrays.asList(r.fid, r.registrationStatus, r.authToken, r.refreshToken, r.expiresInSecs, r.tokenCreationEpochInSecs, r.fisError);
    }

    @Test
    public void storageCipher() throws Exception {
        var opts = new StorageOptions("v", false);
        var prefs = ctx.getSharedPreferences("v", 0);
        var first = new SharedStateHolder(ctx, null, opts);
        // Creating the holder stores one entry in preferences "v". Its value Base64-decodes to 48
        // bytes. Reading only the first value assumes that entry is the sole one at this point.
        assertEquals(32 + 16, android.util.Base64.decode((String) prefs.getAll().values().iterator().next(), 0).length);
        byte[] data = {1, 2, 3}, sealed = first.encrypt(data);
        // A 3-byte input seals to 12 + 3 + 16 = 31 bytes: a 12-byte prefix, the data, and 16
        // trailing bytes.
        assertEquals(12 + 3 + 16, sealed.length);
        // Sealing the same data twice gives different bytes, so each encrypt call randomizes its
        // output.
        assertFalse(Arrays.equals(sealed, first.encrypt(data)));
        // A second holder over the same preferences decrypts, so it loads the stored key instead
        // of creating one.
        assertArrayEquals(data, new SharedStateHolder(ctx, null, opts).decrypt(sealed));
        // An unrelated entry is written first, to show that deleteKey removes only the key entry.
        prefs.edit().putInt("k", 1).commit();
        first.deleteKey(ctx);
        assertEquals(Map.of("k", 1), prefs.getAll());
        // After deletion a new holder works with a different key, so the old ciphertext no longer
        // opens.
        no(() -> new SharedStateHolder(ctx, null, opts).decrypt(sealed));
        // Index 12 is the first byte after the prefix. Flipping one bit there makes decryption
        // fail even with the right key.
        sealed[12] ^= 1;
        no(() -> first.decrypt(sealed));
    }

    @Test
    public void migrationResult() {
        var prefs = ctx.getSharedPreferences("m", 0);
        prefs.edit().putInt("k", 1).commit();
        List<Object> told = new ArrayList<>();
        // Records what each holder reports: on success, a snapshot of the preferences; on error,
        // whether the message contains "(AES)", the last constructor argument in parentheses.
        ResultCallback cb = new ResultCallback() {
            public void onSuccess(Object r) {
                told.add(prefs.getAll());
            }

            public void onError(Exception e) {
                told.add(e.getMessage().contains("(AES)"));
            }
        };
        // i = 0 fails without the option flag, i = 1 succeeds, and i = 2 fails with the flag set.
        for (int i = 0; i < 3; i++) {
            var h = new SharedStateHolder(new StorageManager(new StorageOptions("m", i == 2)), new prefs.PrefsHandle(prefs), cb, "AES");
            if (i == 1) {
                h.onSuccess(null);
            } else {
                h.onError(new Exception());
            }
        }
        // The failure reports its message. The success sees "k" plus the migrated marker. The
        // flagged failure reports success with the preferences already emptied.
        assertEquals(List.of(true, Map.of("k", 1, StorageManager.MIGRATED_KEY, true), Map.of()), told);
        // The flagged failure cleared "k", and the marker was written after its callback ran,
        // since the snapshot above is empty.
        assertEquals(Map.of(StorageManager.MIGRATED_KEY, true), prefs.getAll());
    }

    @Test
    public void keyParameters() throws Exception {
        var b = new SharedStateHolder(21, true);
        b.setKeySize(24);
        b.setIvSize(16);
        // Both the GCM and EAX builds below read a tag size of 16 from this default.
        b.setDefaultTagSize();
        b.setFourth(LEGACY);
        var g = b.buildAesGcmParameters();
        var e = b.buildAesEaxParameters();
        var m = mac(16, 64, SHA512).buildParameters();
        var k = ctr(LEGACY, 7).buildAesCtrHmacParameters();
        // One builder feeds both GCM and EAX with the same sizes. The HMAC parameters accept a
        // 64-byte tag with SHA-512.
        assertEquals(List.of(24, 16, 16, LEGACY, 24, 16, 16, 16, 64, 7), List.of(g.keySize, g.ivSize, g.tagSize, g.variant,
                e.keySize, e.ivSize, e.tagSize, m.keySize, m.tagSize, k.idRequirement));
        // With id 7, the prefix is a zero byte followed by 7 as a four-byte big-endian integer.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 7}, k.outputPrefix.array);
    }

    @Test
    public void keyParameterRefusals() throws Exception {
        var b = new SharedStateHolder(21, true);
        // A fresh builder with no sizes set cannot build.
        no(b::buildAesGcmParameters);
        // IV size 8 is refused, and key size 20 is refused, while 16, 24 and 32 are accepted
        // elsewhere.
        no(() -> b.setIvSize(8));
        no(() -> b.setKeySize(20));
        b.setKeySize(32);
        b.setDefaultIvSize();
        // Key and IV sizes alone are not enough. The tag size and the setFourth value were never
        // set on this builder.
        no(b::buildAesEaxParameters);
        no(mac(null, 16, SHA1)::buildParameters);
        // Tags of 9 and 21 are refused with SHA-1, while 16 passes. 21 is one more than SHA-1's
        // 20-byte output.
        no(mac(16, 9, SHA1)::buildParameters);
        no(mac(16, 21, SHA1)::buildParameters);
        // STANDARD demands an id and NONE refuses one.
        no(ctr(STANDARD, null)::buildAesCtrHmacParameters);
        no(ctr(NONE, 7)::buildAesCtrHmacParameters);
    }

    @Test
    public void registries() throws Exception {
        var reg = new SharedStateHolder(27);
        var prims = new TaskDispatcher(13);
        var s = new ParametersSerializer(Map.class);
        var p = new ParametersParser("a");
        var c = new PrimitiveConstructor(Map.class, Map.class);
        var w = new PrimitiveWrapper(Map.class);
        // Registering the very same instances twice is accepted.
        for (int i = 0; i < 2; i++) {
            reg.registerSerializer(s);
            reg.registerParser(p);
            prims.registerPrimitiveConstructor(c);
            prims.registerPrimitiveWrapper(w);
        }
        var copy = new SharedStateHolder(new SerializationRegistry(reg));
        var copied = new TaskDispatcher(new PrimitiveConfig(prims));
        // A new instance for a key the copy already holds is refused, even though it is equal in
        // class and key.
        no(() -> copy.registerSerializer(new ParametersSerializer(Map.class)));
        no(() -> copy.registerParser(new ParametersParser("a")));
        no(() -> copied.registerPrimitiveConstructor(new PrimitiveConstructor(Map.class, Map.class)));
        no(() -> copied.registerPrimitiveWrapper(new PrimitiveWrapper(Map.class)));
        // The sources are unmodifiable: a copy sharing their maps would throw here.
        copy.registerParser(new ParametersParser("b"));
        copied.registerPrimitiveWrapper(new PrimitiveWrapper(List.class));
    }

    @Test
    public void keysetPreferences() {
        ((android.content.SharedPreferences.Editor) new TaskDispatcher(ctx, "set", null).primary).putInt("a", 1).commit();
        ((android.content.SharedPreferences.Editor) new TaskDispatcher(ctx, "set", "f").primary).putInt("a", 2).commit();
        // A null file name selects the default shared preferences, and "f" selects the file of
        // that name.
        assertEquals(List.of(1, 2), List.of(android.preference.PreferenceManager.getDefaultSharedPreferences(ctx).getInt("a", 0), ctx.getSharedPreferences("f", 0).getInt("a", 0)));
        // A null second argument is refused, even when a file name is given.
        assertThrows(IllegalArgumentException.class, () -> new TaskDispatcher(ctx, null, "f"));
    }

    @Test
    public void installationRecord() {
        new TaskDispatcher(new AppInstance(ctx, "p")).savePersistedInstallation(new installations.InstallationResponse("id", 4, "a", "r", 36, 17, "e"));
        // A fresh dispatcher reads back what was saved. The ints 36 and 17 come back as longs.
        assertEquals(List.of("id", 4, "a", "r", 36L, 17L, "e"), read("p"));
    }

    @Test
    public void missingOrMovedRecord() throws Exception {
        // With no record file, the defaults are: null strings, status 1 and zero times.
        assertEquals(Arrays.asList(null, 1, null, null, 0L, 0L, null), read("none"));
        var old = new java.io.File(ctx.getFilesDir(), "PersistedInstallation.p.json").toPath();
        Files.writeString(old, "{\"Fid\":\"moved\",\"Status\":1}");
        // Asking for the file gives the no-backup location and brings over the record written in
        // the files directory.
        assertEquals(new java.io.File(ctx.getNoBackupFilesDir(), "PersistedInstallation.p.json"), new TaskDispatcher(new AppInstance(ctx, "p")).getPersistedFile());
        // Overwriting the old file after the move shows that later reads use the moved copy. The
        // stored Status 1 reads back as 2.
        Files.writeString(old, "{}");
        assertEquals(List.of("moved", 2), read("p").subList(0, 2));
    }

    @Test
    public void permissionChecks() {
        var h = new SharedStateHolder(0, true);
        assertFalse(h.hasNetworkStatePermission(ctx) || h.hasWakeLockPermission(ctx));
        shadowOf(ctx).grantPermissions("android.permission.ACCESS_NETWORK_STATE", "android.permission.WAKE_LOCK");
        // h keeps the answers it gave before the grant. g, first asked after the grant, sees both
        // permissions.
        assertFalse(h.hasNetworkStatePermission(ctx) || h.hasWakeLockPermission(ctx));
        var g = new SharedStateHolder(0, true);
        assertTrue(g.hasNetworkStatePermission(ctx) && g.hasWakeLockPermission(ctx));
    }

    @Test
    public void eventStoreAndJob() {
        var provider = new app.camera.CameraTaskHandler(2, (v8.a_2) () -> ctx);
        var helper = (j4.k_2) provider.get();
        // The provider builds a new helper on each get.
        assertNotSame(helper, provider.get());
        assertEquals("com.google.android.datatransport.events", helper.getDatabaseName());
        var service = Robolectric.setupService(com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService.class);
        // onStartJob is called with null parameters. The main looper must then run the posted work
        // before the shadow reports the job finished.
        service.onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
    }
}
