/*
 * Tests a preferences store built on a file and a Java-serialization serializer. They cover
 * default values in settings, queued concurrent updates, failure when the store's scope has ended
 * or the file is unreadable, migrations that are retried after a failure, the guard against nested
 * edits, pruning of dated sets, and collection of preferences by position. The helpers data,
 * update and edit reach the store through the wrapper classes with fixed kinds. Every store writes
 * to its own temporary path and runs on an IO scope whose job the test can end.
 */
package com.brinoto.pos

import androidx.datastore.core.DataMigration
import androidx.datastore.core.FileStorage
import androidx.datastore.core.Serializer
import androidx.datastore.preferences.core.longPreferencesKey
import app.callback.CallbackDispatcher
import app.callback.CameraSuspendLambda
import app.callback.SuspendBlock
import app.camera.CameraTaskHandler
import kotlinx.coroutines.channels.ClosedSendChannelException
import app.settings.SettingsStore
import app.store.StoreImpl
import coroutines.PreferenceKey
import coroutines.collectPreferences
import data.DataStoreHolder
import java.io.*
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import r2.c_2
import r2.e_2
import util.TimeUtil

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    /**
     * Stores the preferences as a serialized HashMap keyed by each key's text, and rebuilds keys
     * with e_2 on read.
     */
    object Ser : Serializer<Any?> {
        override val defaultValue get() = c_2()
        override suspend fun readFrom(input: InputStream) =
            c_2().apply { (ObjectInputStream(input).readObject() as Map<*, *>).forEach { (k, v) -> d(e_2("$k"), v) } }
        override suspend fun writeTo(t: Any?, output: OutputStream) =
            ObjectOutputStream(output).run { writeObject(HashMap((t as c_2).a().mapKeys { "${it.key}" })); flush() }
    }

    val K = e_2("k")
    fun go(b: suspend CoroutineScope.() -> Unit) = runBlocking(block = b)
    /**
     * Deletes the temp file so the store starts from the serializer's default.
     */
    fun tmp() = File.createTempFile("pre", null).apply { delete() }
    fun store(job: Job = Job(), migrations: List<DataMigration<Any?>> = listOf(), f: File = tmp()) =
        StoreImpl(FileStorage(Ser) { f }, migrations, CoroutineScope(job + Dispatchers.IO))
    fun data(s: StoreImpl) = CameraTaskHandler(0, CameraTaskHandler(0, s).g())
    /**
     * Hands the raw continuation to the store, so update either returns at once or resumes when
     * the store finishes. The transform copies the current preferences to a mutable form and
     * applies f.
     */
    suspend fun update(s: StoreImpl, f: (c_2) -> Unit) = suspendCoroutineUninterceptedOrReturn<Any?> {
        CameraTaskHandler(0, s).f({ v, _ -> (v as c_2).toMutable().also(f) }, c9.h_2.of(it))
    } as c_2
    suspend fun edit(s: m6.b_2, f: (Any?) -> Any?) = SuspendBlock(s, f, null, 6).invoke(null) as c_2

    @Test
    fun settings() = go {
        val s = SettingsStore(RuntimeEnvironment.getApplication(), "t")
        val k = longPreferencesKey("n")
        // Kind 4 reads a key with 7 as its default. Kind 5 writes it, and writing null removes it,
        // so reads fall back to 7.
        suspend fun read(key: Any) = CameraSuspendLambda(4, s, key, 7L).invoke(null)
        assertEquals(7L, read(k))
        CameraSuspendLambda(5, s, k, 9L).invoke(null)
        assertEquals(9L, read(k))
        assertEquals(7L, read(longPreferencesKey("m")))
        CameraSuspendLambda(5, s, k, null).invoke(null)
        assertEquals(7L, read(k))
    }

    @Test
    fun dataAndUpdates() = go {
        val s = store()
        (1..3).map { async { update(s) { c -> c.d(K, (c.a()[K] ?: 0L) as Long + 1) } } }.awaitAll()
        // All three were queued before the first ran: one consumer, at most still finishing.
        assertTrue(s.scope.coroutineContext.job.children.count() < 2)
        val seen = CompletableDeferred<Unit>()
        // seen completes on the current value, so the update to 4 happens after collection has
        // started.
        val got = async { data(s).onEach { seen.complete(Unit) }.take(2).toList() }
        seen.await()
        assertEquals(mapOf(K to 4L), update(s) { it.d(K, 4L) }.a())
        assertEquals(listOf(mapOf(K to 3L), mapOf(K to 4L)), got.await())
    }

    @Test
    fun closedQueueAndUnreadableState() = go {
        // A store whose scope failed reports that failure. One whose scope completed normally
        // reports a closed channel.
        for (e in listOf(IOException("x"), null)) {
            val j = Job()
            val s = store(j)
            if (e == null) j.complete() else j.completeExceptionally(e)
            assertEquals(e?.javaClass ?: ClosedSendChannelException::class.java, runCatching { update(s) {} }.exceptionOrNull()?.javaClass)
        }
        // "bad" cannot be deserialized, so both reading and updating fail with an IOException.
        val s = store(f = tmp().apply { writeText("bad") })
        assertTrue(runCatching { data(s).first() }.exceptionOrNull() is IOException)
        assertTrue(runCatching { update(s) {} }.exceptionOrNull() is IOException)
    }

    @Test
    fun initialisation() = go {
        var calls = 0
        var locked = false
        lateinit var s: StoreImpl
        // The first migration throws, so the first read fails. The retry writes k = 1, later reads
        // reuse it without migrating again, and locked shows the coordinator's lock was held
        // during migration.
        s = store(migrations = listOf(object : DataMigration<Any?> {
            override suspend fun shouldMigrate(currentData: Any?) = true
            override suspend fun migrate(currentData: Any?): Any? {
                locked = !s.coordinator().real.tryLock { it }
                if (calls++ == 0) throw IOException("m")
                return c_2().apply { d(K, 1L) }
            }
            override suspend fun cleanUp() {}
        }))
        assertTrue(runCatching { data(s).first() }.exceptionOrNull() is IOException)
        repeat(2) { assertEquals(mapOf(K to 1L), data(s).first()) }
        assertEquals(2, calls)
        assertTrue(locked)
    }

    @Test
    fun editGuard() = go {
        val j = m6.b_2(store())
        // An edit started inside another edit fails with a fixed message.
        val t = runCatching { edit(j) { runBlocking { edit(j) {} } } }.exceptionOrNull()
        assertTrue(t!!.message!!.startsWith("Don't call JavaDataStorage.edit() from within an existing edit()"))
        val p = edit(j) { (it as c_2).d(K, 1L) }
        assertEquals(mapOf(K to 1L), p.a())
        // The preferences returned by edit are frozen.
        assertTrue(runCatching { p.d(K, 2L) }.isFailure)
    }

    @Test
    fun dailySets() {
        val today = TimeUtil.formatTime(System.currentTimeMillis())
        val old = "2000-01-01"
        val a = e_2("a")
        val x = e_2("x")
        val c = c_2().apply { d(a, setOf(today, old)); d(e_2("b"), setOf(old)); d(x, "s") }
        // Kind 11 drops dates other than today from set values, removes sets left empty, keeps
        // other values and adds the default key with 1.
        CallbackDispatcher(11).invoke(c)
        assertEquals(mapOf(a to setOf(today), x to "s", TimeUtil.defaultKey to 1L), c.a())
        c.d(a, setOf(old))
        // With a holding only the old date, both a and the default key are gone, leaving x.
        CallbackDispatcher(11).invoke(c)
        assertEquals(mapOf(x to "s"), c.a())
    }

    @Test
    fun collectingPreferences() = go {
        val c = c_2().apply { listOf("a", "b", "c").forEachIndexed { i, n -> d(e_2(n), i) } }
        val out = ArrayList<Any?>()
        // Starting at position 1, with the iterator giving 1 and then 2, the two runs emit the
        // entries at positions 1..1 and 1..2.
        val run = collectPreferences({ out.add(it) }, DataStoreHolder { c }, 1, PreferenceKey(listOf(1, 2).iterator()))
        run(this)
        run(this)
        assertEquals("[[b=1], [b=1, c=2]]", "$out")
    }
}
