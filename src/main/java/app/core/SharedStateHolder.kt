/*
 * Bundles many unrelated roles behind one class, where the constructor that is called decides
 * which objects sit in the four slots and so which methods can be used. The roles include a
 * fragment store, an action-mode adapter, a serialization registry, builders for MAC and AEAD
 * parameters, an AES/GCM storage cipher, a message channel endpoint, a camera surface processor
 * node, a back-gesture dispatcher, a one-time data-store initializer and an audio path for a
 * recorder. Some methods share a slot: for example, onCreateActionMode and onActionItemClicked2
 * both go through getActionModeWrapper's list in third. Calling a method on a holder built for
 * another role fails at the first cast of a slot.
 */
package app.core

import actionmode.CompatActionMode
import actionmode.PlatformActionMode
import actions.Action
import actions.ValueHolder
import activity.BackEventWrapper
import aead.AeadVariant
import aead.CtrHmacKey
import aead.CtrHmacSettings
import aead.EaxSettings
import aead.GcmSettings
import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.text.SpannableString
import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.util.Base64
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.window.BackEvent
import backdispatch.BackEventInfo
import backdispatch.BackHandler
import backdispatch.BackOrchestrator
import backdispatch.PriorityHandler
import backdispatch.StartedEvent
import kotlinx.coroutines.channels.BufferOverflow
import bytes.ByteSequence
import camera.CaptureException
import camera.EnumIndex
import camera.ExecutorSource
import camera.OutputTransform
import camera.RequestTask
import camera.TaggedHolder
import camerabridge.CaptureTarget
import camerabridge.ErrorReporter
import camerabridge.ErrorTask
import camerabridge.PendingResult
import camerapipe.ScopeTask
import channels.BackEventArgs
import cipher.DataCipher
import cipher.KeyCipher
import collection.CompactMap
import common.QueueToken
import concurrent.ResultSetter
import contexts.BlankContext
import coroutines.JobHandle
import coroutines.JobImpl
import coroutines.KeyHolder
import coroutines.ScopeHandle
import coroutines.Signal
import datastore.CompletionHook
import datastore.InitialState
import datastore.MigrationRun
import datastore.OnCancel
import datastore.StoreCore
import embedding.HostFragment
import embedding.LinkCallback
import embedding.StringJoin
import encoder.ChunkCopy
import encoder.EncodedChunk
import encoder.EncoderListener
import encoder.EncoderOutputInfo
import flows.ProducerFlow
import fragment.ActiveRecord
import fragment.BackStartAction
import fragment.FragmentCoordinator
import fragment.FragmentNode
import fragment.RetainedRegistry
import futures.FutureChain
import hmac.HashKind
import hmac.MacSettings
import hmac.MacVariant
import inject.Factory
import inject.Source
import io.flutter.embedding.engine.FlutterJNI
import keys.KeyMaterial
import locking.SuspendLock
import menu.MenuAdapter
import menu.MenuItemAdapter
import menu.MenuModel
import messaging.CallHandler
import messaging.Codec
import messaging.Messenger
import messaging.ReplyAdapter
import messaging.ResultListener
import outconfig.OutputConfig
import outputs.InfoConsumer
import outputs.InvalidationTask
import outputs.OutputMap
import persistence.LocalStore
import prefs.PrefsHandle
import processing.LinkStep
import processing.NodeInput
import processing.ProcessorWrapper
import processing.SurfaceEdge
import queues.Lists
import queues.QueueFactory
import recording.CloseTask
import recording.RecordingRecord
import recording.VideoRecorder
import runnables.ReleaseTask
import scheduling.WorkGuard
import securestorage.DeferredTask
import securestorage.ResultCallback
import securestorage.StorageManager
import securestorage.StorageOptions
import serialization.KeyParser
import serialization.KeySerialization
import serialization.KeySerializer
import serialization.OutputPrefix
import serialization.ParametersParser
import serialization.ParametersSerialization
import serialization.ParametersSerializer
import serialization.ParserIndex
import serialization.SerializationRegistry
import serialization.SerializerIndex
import streams.CameraHandle
import streams.CameraStore
import support.CompatMenuItem
import threading.ThreadSet
import tracing.Tracer
import transform.Checks
import transform.TransformMath
import usecase.ConfigFactory
import usecase.Coordinator
import java.io.File
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.AbstractMap
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Locale
import java.util.concurrent.Executor
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Holder of four untyped slots whose meaning depends on [kind]; each constructor
 * fills the slots for one role and the methods read them back for that role.
 */
class SharedStateHolder : EncoderListener, Factory, ResultCallback, DataCipher {
    /**
     * Fixed at construction. It is read only by the kind-driven constructor, setKeySize and
     * setDefaultTagSize, so most methods depend on the slot contents rather than on this value.
     */
    val kind: Int
    /**
     * Slots are public and mutable. Each method casts them to the type its role needs, so writing
     * a value of another type into a slot breaks the methods that read it.
     */
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    /**
     * The marker argument is ignored. All four slots stay null, so every build method throws
     * GeneralSecurityException until the slots it reads have been set.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Fills the slots in argument order. This differs from the six-argument constructor below,
     * which takes fourth as its first argument.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Allocates the collections for a few kinds. Kind 24 matches the fragment methods: the list in
     * first for addFragment, the map in second for the active set and the map in third for
     * putBundle. Kind 27 gives the four empty maps that the register methods expect. Any other
     * kind leaves first to third null and puts an empty ArrayDeque in fourth.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            24 -> {
                first = ArrayList<Any>()
                second = HashMap<Any, Any>()
                third = HashMap<Any, Any>()
            }
            25 -> {
                val tree = QueueToken(25)
                val map = QueueToken(24)
                first = HashSet<Any>()
                second = tree
                third = map
            }
            27 -> {
                first = HashMap<Any, Any>()
                second = HashMap<Any, Any>()
                third = HashMap<Any, Any>()
                fourth = HashMap<Any, Any>()
            }
            else -> {
                first = null; second = null; third = null; fourth = ArrayDeque<Any>()
            }
        }
    }

    /**
     * Stores the same four values as the five-argument constructor, but fourth comes first. The
     * marker only makes the signature distinct.
     */
    constructor(fourth: Any?, first: Any?, second: Any?, third: Any?, kind: Int, marker: Boolean) {
        this.kind = kind
        this.fourth = fourth; this.first = first; this.second = second; this.third = third
    }

    companion object {
        @JvmField
        var instance: SharedStateHolder? = null

        /**
         * Synchronized on the companion object, so first calls that race still create a single
         * holder. That holder has kind 0, which takes the default branch: only fourth holds an
         * empty ArrayDeque.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SharedStateHolder {
            if (instance == null) {
                instance = SharedStateHolder(0)
            }
            return instance!!
        }
    }

    /**
     * Only builds a path and does not check that the file exists. On Android,
     * System.mapLibraryName("flutter") gives "libflutter.so", and getDir with mode 0 (private)
     * returns the app directory "app_lib", creating it if needed.
     */
    fun getNativeLibraryFile(context: Context): File {
        val libName = System.mapLibraryName("flutter")
        return File(context.getDir("lib", 0), libName)
    }

    /**
     * Caches the permission check in third as a Boolean, where 0 means PERMISSION_GRANTED, so the
     * system is asked only once per holder. The debug hint is logged on every call while the
     * permission is missing and DEBUG (level 3) is loggable for that tag.
     */
    fun hasNetworkStatePermission(context: Context): Boolean {
        if (this.third == null) {
            val result = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
            this.third = (result == 0)
        }
        if (!(this.third as Boolean) && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return this.third as Boolean
    }

    /**
     * Same cached check as hasNetworkStatePermission, but it uses second as its cache. The two
     * methods must keep using different slots so the results don't overwrite each other.
     */
    fun hasWakeLockPermission(context: Context): Boolean {
        if (this.second == null) {
            val result = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK")
            this.second = (result == 0)
        }
        if (this.second == false && Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest")
        }
        return this.second as Boolean
    }

    /**
     * Formats with Locale.US so that numbers come out the same on every device locale. The string
     * is always built, but it is passed on only when fourth holds a Tracer.
     */
    fun logFormatted(format: String, vararg args: Any?) {
        val locale = Locale.US
        val msg = String.format(locale, format, *args)
        if (this.fourth as Tracer? != null) {
            FlutterJNI.a(msg)
        }
    }

    /**
     * Keyed by the fragment's who. A key whose value is null, as removeActiveFragment leaves it,
     * counts as absent and is overwritten. A live entry makes the call return without replacing
     * it.
     */
    fun addActiveFragment(record: ActiveRecord) {
        val f = record.fragment
        if ((this.second as HashMap<*, *>)[f.who] != null) {
            return
        }
        (this.second as HashMap<Any?, Any?>)[f.who] = record
        if (FragmentCoordinator.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "Added fragment to active set $f")
        }
    }

    /**
     * Retained fragments are dropped from the registry in fourth first. The map entry is set to
     * null only when it holds this exact record (checked by identity), so a newer record for the
     * same who is left alone. The key stays in the map with a null value, which getFragmentsOrNull
     * then reports as a null element.
     */
    fun removeActiveFragment(record: ActiveRecord) {
        val activeFragments = second as HashMap<Any?, Any?>
        val f = record.fragment
        if (f.retained) {
            (this.fourth as RetainedRegistry).removeRetained(f)
        }
        if ((activeFragments[f.who] === record) &&
            activeFragments.put(f.who, null) != null && FragmentCoordinator.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "Removed fragment from active set $f")
            }
    }

    /**
     * Hands the platform callback in first a cached platform wrapper for the compat mode and a new
     * MenuItemAdapter for each click. The item must be a CompatMenuItem or null, or the cast
     * fails.
     */
    fun onActionItemClicked2(mode: CompatActionMode, item: MenuItem?): Boolean {
        return (first as ActionMode.Callback).onActionItemClicked(getActionModeWrapper(mode), MenuItemAdapter(second as Context, item as CompatMenuItem?))
    }

    /**
     * Keeps one MenuAdapter per compat menu in the CompactMap in fourth. Repeated calls with the
     * same menu therefore give the callback the same wrapper object, and the wrapper for the mode
     * comes from the shared list that onActionItemClicked2 also uses.
     */
    fun onCreateActionMode(mode: CompatActionMode, menu: Menu): Boolean {
        val callback = first as ActionMode.Callback
        val wrapper = getActionModeWrapper(mode)
        val cache = this.fourth as CompactMap
        var menuWrapper = cache[menu] as Menu?
        if (menuWrapper == null) {
            menuWrapper = MenuAdapter(this.second as Context, menu as MenuModel)
            cache[menu] = menuWrapper
        }
        return callback.onCreateActionMode(wrapper, menuWrapper)
    }

    /**
     * Error codes 1 to 4 each have their own text, and any other code gets the generic message.
     * For example, code 3 yields the camera-closed text. The failure is posted first as an
     * ErrorTask to the pending result's owner thread, and only then is the exception reported to
     * the CaptureTarget in second.
     */
    fun onCaptureError(e: CaptureException) {
        val pendingResult = third as PendingResult
        val outputType = e.errorCode
        val message = when (outputType) {
            1 -> "An error occurred while attempting to save the captured image to a file."
            2 -> "The camera framework failed to fulfill the image capture request."
            3 -> "Image capture failed due to the camera being closed."
            4 -> "The ImageCapture use case was bound to an invalid camera by the Flutter camera plugin. If you see this error, please file an issue if you cannot find one that already exists: https://github.com/flutter/flutter/issues/."
            else -> "An unknown error has occurred while attempting to take a picture. Check the logs for more details."
        }
        pendingResult.owner.thread.post(ErrorTask(2, pendingResult, message))

        val channel = second as CaptureTarget
        ErrorReporter.report(e, channel)
    }

    /**
     * Parsers are stored in second, keyed by the ParametersSerialization class plus the parser's
     * object identifier. Registering an equal parser again does nothing. Equality is tested in
     * both directions, so an equals that holds only one way still counts as a conflict. A conflict
     * throws and keeps the parser that is already there.
     */
    @Throws(GeneralSecurityException::class)
    fun registerParser(parser: ParametersParser) {
        val wrapper = ParametersSerialization::class.java
        val objectIdentifier = parser.objectIdentifier
        val proxyKey = ParserIndex(wrapper, objectIdentifier)

        val registry = second as HashMap<Any, Any>
        if (registry.containsKey(proxyKey)) {
            val existing = registry[proxyKey] as ParametersParser
            if (existing == parser && parser == existing) return
            throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: $proxyKey")
        }
        registry[proxyKey] = parser
    }

    /**
     * Serializers are stored in first, keyed by the parameters class plus ParametersSerialization.
     * It has the same duplicate rules as registerParser: an equal one in both directions is a
     * no-op, and a different one throws without replacing.
     */
    @Throws(GeneralSecurityException::class)
    fun registerSerializer(serializer: ParametersSerializer) {
        val wrapper = ParametersSerialization::class.java
        val key = SerializerIndex(serializer.parametersClass, wrapper)

        val registry = first as HashMap<Any, Any>
        if (registry.containsKey(key)) {
            val existing = registry[key] as ParametersSerializer
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: $key")
            }
            return
        }
        registry[key] = serializer
    }

    /**
     * Key parsers are stored in fourth, keyed by KeySerialization plus the object identifier. The
     * duplicate rules are the same as in the other register methods.
     */
    @Throws(GeneralSecurityException::class)
    fun registerKeyParser(parser: KeyParser) {
        val wrapper = KeySerialization::class.java
        val objectIdentifier = parser.objectIdentifier
        val proxyKey = ParserIndex(wrapper, objectIdentifier)

        val registry = fourth as HashMap<Any, Any>
        if (registry.containsKey(proxyKey)) {
            val existing = registry[proxyKey] as KeyParser
            if (existing == parser && parser == existing) return
            throw GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: $proxyKey")
        }
        registry[proxyKey] = parser
    }

    /**
     * Key serializers are stored in third, keyed by the key class plus KeySerialization. An equal
     * one registered again is ignored, and a different one throws.
     */
    @Throws(GeneralSecurityException::class)
    fun registerKeySerializer(serializer: KeySerializer) {
        val wrapper = KeySerialization::class.java
        val key = SerializerIndex(serializer.keyClass, wrapper)

        val registry = third as HashMap<Any, Any>
        if (registry.containsKey(key)) {
            val existing = registry[key] as KeySerializer
            if (existing != serializer || serializer != existing) {
                throw GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: $key")
            }
            return
        }
        registry[key] = serializer
    }

    /**
     * Releases the processor in second right away, then passes a DeferredTask holding this holder
     * to a_2.runOnMainThread.
     */
    fun scheduleDispose() {
        (second as ProcessorWrapper).release()
        a_2.runOnMainThread(DeferredTask(10, this))
    }

    /** Runs [initialize] at most once, guarded by the lock in [first]. */
    suspend fun runInitIfNeeded() {
        // Fast path without the lock once the Signal has finished. The check is repeated under the
        // lock because another coroutine may have finished initialization while this one waited.
        // If initialize throws, the Signal stays unfinished and the finally block releases the
        // lock, so the next caller tries again.
        if ((second as Signal).isDone()) {
            return
        }
        val lock = first as SuspendLock
        lock.lock()
        try {
            if ((second as Signal).isDone()) {
                return
            }
            initialize()
            (second as Signal).finish(Unit)
        } finally {
            lock.unlock(null)
        }
    }

    /**
     * Completes the ResultSetter in first with a null value.
     */
    override fun onStarted() {
        (first as ResultSetter).set(null)
    }

    /**
     * Handles a failed migration. With resetOnError set, all data is deleted, the callback is
     * passed to deleteAll, and the prefs are marked as migrated so the migration is not tried
     * again. Without it, the callback in third gets a new exception that names the algorithm from
     * first and wraps the cause.
     */
    override fun onError(cause: Exception) {
        val callback = third as ResultCallback
        val c = second as PrefsHandle
        Log.e("FlutterSecureStorage", "Data migration failed: ${cause.message}", cause)
        val utils = fourth as StorageManager
        if (utils.options.resetOnError) {
            Log.w("FlutterSecureStorage", "resetOnError is enabled. Deleting all data as fallback...")
            utils.deleteAll(c, callback)
            StorageManager.markMigrated(c)
        } else {
            Log.e("FlutterSecureStorage", "Set resetOnError=true to automatically delete data after migration failure.")
            val msg = "Migration failed after algorithm change (${first as String}). Enable resetOnError=true or call deleteAll()."
            callback.onError(Exception(msg, cause))
        }
    }

    /**
     * Marks the prefs as migrated before telling the callback, so the stored state is already
     * final when the callback runs.
     */
    override fun onSuccess(result: Any?) {
        Log.i("FlutterSecureStorage", "Data migration completed successfully!")
        StorageManager.markMigrated(second as PrefsHandle)
        (third as ResultCallback).onSuccess(null)
    }

    override fun attachAction(handler: Action) {
        (fourth as VideoRecorder).pendingAction = handler
    }

    /**
     * Closes the incoming chunk exactly once on every path. With audioState 3, it closes the chunk
     * and throws. Before the muxer exists, a ChunkCopy is cached unless the recording is stopping,
     * and the muxer is started only once video data is pending. If writeAudio fails, an error from
     * closing is attached as suppressed before the write error is rethrown.
     */
    @Throws(Exception::class)
    override fun onEncodedData(bufferProvider: EncodedChunk) {
        val record = third as RecordingRecord
        val recorder = fourth as VideoRecorder
        if (recorder.audioState == 3) {
            bufferProvider.close()
            throw AssertionError("Audio is not enabled but audio encoded data is being produced.")
        }
        if (recorder.muxer == null) {
            if (!recorder.stopping) {
                recorder.audioCache.add(ChunkCopy(bufferProvider))
                if (recorder.pendingVideoData != null) {
                    a_2.debug("Recorder", "Received audio data. Starting muxer...")
                    recorder.startMuxer(record)
                } else {
                    a_2.debug("Recorder", "Cached audio data while we wait for video keyframe before starting muxer.")
                }
            } else {
                a_2.debug("Recorder", "Drop audio data since recording is stopping.")
            }
            bufferProvider.close()
            return
        }
        try {
            recorder.writeAudio(bufferProvider, record)
        } catch (error: Throwable) {
            try {
                bufferProvider.close()
            } catch (closeError: Throwable) {
                error.addSuppressed(closeError)
            }
            throw error
        }
        bufferProvider.close()
    }

    /**
     * The LinkedHashSet in fourth removes duplicates. Only the first add of a handler registers it
     * with the orchestrator in second, at priority -1, and later adds do nothing.
     */
    fun addTask(task: BackHandler) {
        val seen = fourth as LinkedHashSet<BackHandler>
        if (seen.add(task)) {
            val scheduler = second as BackOrchestrator
            scheduler.register(this, task, -1)
        }
    }

    /**
     * Resolves all four providers on every call and returns a new kind 9 holder each time. third
     * is read as a ValueHolder whose value must itself be a ValueHolder.
     */
    override fun get(): Any {
        val executor = (first as Source).get() as Executor
        val batchFactory = (second as Source).get() as LocalStore
        val batchDimensionsProvider = (third as ValueHolder).get() as ValueHolder
        val cpuUsage = (fourth as Source).get() as WorkGuard
        return SharedStateHolder(executor, batchFactory, batchDimensionsProvider, cpuUsage, 9)
    }

    /**
     * Accepts only priority 0 or 1. Any other value, including the -1 that addTask uses, throws
     * IllegalArgumentException before anything is registered.
     */
    fun addWithPriority(task: PriorityHandler, priority: Int) {
        if (priority != 1 && priority != 0) {
            val msg = io.flutter.view.g_2.f(priority, "Unsupported priority value: ")
            throw IllegalArgumentException(msg.toString())
        }
        val seen = fourth as LinkedHashSet<PriorityHandler>
        if (seen.add(task)) {
            val scheduler = second as BackOrchestrator
            scheduler.register(this, task, priority)
        }
    }

    @Throws(GeneralSecurityException::class)
    fun buildParameters(): MacSettings {
        val keySize = first as Int? ?: throw GeneralSecurityException("key size is not set")
        val tagSize = second as Int? ?: throw GeneralSecurityException("tag size is not set")
        val hashType = third as HashKind? ?: throw GeneralSecurityException("hash type is not set")
        val variant = fourth as MacVariant? ?: throw GeneralSecurityException("variant is not set")

        if (keySize < 16) {
            throw InvalidAlgorithmParameterException("Invalid key size in bytes ${first as Int?}; must be at least 16 bytes")
        }
        if (tagSize < 10) {
            throw GeneralSecurityException("Invalid tag size in bytes $tagSize; must be at least 10 bytes")
        }
        if (hashType == HashKind.SHA1) {
            if (tagSize > 20) throw GeneralSecurityException("Invalid tag size in bytes $tagSize; can be at most 20 bytes for SHA1")
        } else if (hashType == HashKind.SHA224) {
            if (tagSize > 28) throw GeneralSecurityException("Invalid tag size in bytes $tagSize; can be at most 28 bytes for SHA224")
        } else if (hashType == HashKind.SHA256) {
            if (tagSize > 32) throw GeneralSecurityException("Invalid tag size in bytes $tagSize; can be at most 32 bytes for SHA256")
        } else if (hashType == HashKind.SHA384) {
            if (tagSize > 48) throw GeneralSecurityException("Invalid tag size in bytes $tagSize; can be at most 48 bytes for SHA384")
        } else if (hashType == HashKind.SHA512) {
            if (tagSize > 64) throw GeneralSecurityException("Invalid tag size in bytes $tagSize; can be at most 64 bytes for SHA512")
        } else {
            throw GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512")
        }

        return MacSettings(first as Int, second as Int, variant, hashType)
    }

    /**
     * Returns null when there is no text. Attributes with EnumIndex 0 get a verbatim TtsSpan and
     * those with 1 get a LocaleSpan built from that attribute's language tag. Other indexes are
     * skipped. The URL span and the locale span cover the whole text, are added after the
     * attribute spans, and are applied only for non-empty strings.
     */
    fun buildSpannable(): SpannableString? {
        val text = first as String? ?: return null
        val ss = SpannableString(text)

        val spans = second as List<io.flutter.view.l_2>?

        spans?.forEach { span ->
            when (EnumIndex.of(span.c)) {
                0 -> {
                    val info = TtsSpan.Builder<TtsSpan.Builder<*>>("android.type.verbatim").build()
                    ss.setSpan(info, span.a, span.b, 0)
                }
                1 -> {
                    val localeSpan = span as io.flutter.view.j_2
                    val locale = Locale.forLanguageTag(localeSpan.d)
                    ss.setSpan(LocaleSpan(locale), span.a, span.b, 0)
                }
            }
        }

        val semanticsUrl = fourth as String?
        if (!semanticsUrl.isNullOrEmpty()) {
            ss.setSpan(URLSpan(semanticsUrl), 0, text.length, 0)
        }

        val semanticsLocale = third as String?
        if (!semanticsLocale.isNullOrEmpty()) {
            val locale = Locale.forLanguageTag(semanticsLocale)
            ss.setSpan(LocaleSpan(locale), 0, text.length, 0)
        }

        return ss
    }

    @Throws(GeneralSecurityException::class)
    fun buildAesCtrHmacParameters(): CtrHmacKey {
        // Needs the parameters, the AES key and the HMAC key. Each key length must equal the size
        // the parameters give. For example, parameters with aesKeySize 16 and a 32-byte AES key
        // throw "AES key size mismatch".
        val p = first as CtrHmacSettings? ?: throw GeneralSecurityException("Cannot build without parameters")
        val aesKey = second as KeyMaterial? ?: throw GeneralSecurityException("Cannot build without key material")
        val hmacKey = third as KeyMaterial? ?: throw GeneralSecurityException("Cannot build without key material")

        val aesKeyData = aesKey.data as ByteSequence
        if (p.aesKeySize != aesKeyData.array.size) throw GeneralSecurityException("AES key size mismatch")

        val hmacKeyData = hmacKey.data as ByteSequence
        if (p.hmacKeySize != hmacKeyData.array.size) throw GeneralSecurityException("HMAC key size mismatch")

        // The ID in fourth must be present exactly when the parameters need one. Otherwise either
        // an ID is missing or an ID is given that the parameters do not allow.
        if (p.hasIdRequirement() && fourth as Int? == null) throw GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement")
        if (!(first as CtrHmacSettings).hasIdRequirement() && fourth as Int? != null) throw GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement")

        // NONE gives the empty prefix. STANDARD and LEGACY each build their prefix from the ID in
        // fourth, which the checks above have required for variants that need one.
        val identifierPrefix = when ((first as CtrHmacSettings).variant) {
            AeadVariant.NONE -> OutputPrefix.emptyPrefix
            AeadVariant.STANDARD -> OutputPrefix.standardPrefix(fourth as Int?)
            AeadVariant.LEGACY -> OutputPrefix.legacyPrefix(fourth as Int?)
            else -> throw IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: ${(first as CtrHmacSettings).variant}")
        }

        return CtrHmacKey(
            first as CtrHmacSettings,
            second as KeyMaterial,
            third as KeyMaterial,
            identifierPrefix,
            fourth as Int?
        )
    }

    /**
     * Only checks that each value is present, in the order key, IV, variant, tag. The range checks
     * are done in setKeySize and setIvSize, not here.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesGcmParameters(): GcmSettings {
        val keySize = first as Int? ?: throw GeneralSecurityException("Key size is not set")
        val ivSize = second as Int? ?: throw GeneralSecurityException("IV size is not set")
        val variant = fourth as AeadVariant? ?: throw GeneralSecurityException("Variant is not set")
        val tagSize = third as Int? ?: throw GeneralSecurityException("Tag size is not set")

        return GcmSettings(keySize, ivSize, tagSize, variant)
    }

    /**
     * Same presence checks as the GCM builder, but the error order is key, variant, IV, tag.
     */
    @Throws(GeneralSecurityException::class)
    fun buildAesEaxParameters(): EaxSettings {
        val keySize = first as Int? ?: throw GeneralSecurityException("Key size is not set")
        val variant = fourth as AeadVariant? ?: throw GeneralSecurityException("Variant is not set")
        val ivSize = second as Int? ?: throw GeneralSecurityException("IV size is not set")
        val tagSize = third as Int? ?: throw GeneralSecurityException("Tag size is not set")

        return EaxSettings(keySize, ivSize, tagSize, variant)
    }

    @Throws(NoSuchAlgorithmException::class, BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    constructor(context: Context, cipher: Cipher?, storage: StorageOptions) {
        this.kind = 23
        val prefFilename = storage.preferencesName()
        this.first = prefFilename
        val random = SecureRandom()
        this.third = random

        val sharedPrefs = context.getSharedPreferences(prefFilename, 0)
        val key = "BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK"
        val encryptedKeyBase64 = sharedPrefs.getString(key, null)
        // With no cipher given, the default AES/GCM cipher wraps a new key or unwraps the stored one.
        val c = cipher ?: KeyCipher.create(context, prefFilename, encryptedKeyBase64 == null)

        val secretKey: SecretKeySpec
        if (encryptedKeyBase64 != null) {
            val cryptedKey = Base64.decode(encryptedKeyBase64, 0)
            val decryptedKey = c.doFinal(cryptedKey)
            secretKey = SecretKeySpec(decryptedKey, "AES")
        } else {
            val newKey = ByteArray(32)
            random.nextBytes(newKey)
            secretKey = SecretKeySpec(newKey, "AES")
            val encryptedKeyArray = c.doFinal(newKey)
            sharedPrefs.edit().putString(key, Base64.encodeToString(encryptedKeyArray, 0)).apply()
        }

        this.fourth = secretKey
        // One cipher object is kept in second and initialised again by every encrypt and decrypt
        // call.
        this@SharedStateHolder.second = Cipher.getInstance("AES/GCM/NoPadding")
    }

    /** Encrypts with a fresh 12-byte IV that is prepended to the result. */
    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    override fun encrypt(data: ByteArray): ByteArray {
        // Uses a new random IV for each call, so encrypting the same input twice gives different
        // output. Mode 1 is ENCRYPT_MODE, and the 128-bit tag adds 16 bytes. For example, a
        // 100-byte input yields 12 + 116 = 128 bytes.
        val iv = ByteArray(12)
        (third as SecureRandom).nextBytes(iv)
        val gcmSpec = GCMParameterSpec(128, iv)
        val cipherStream = second as Cipher
        cipherStream.init(1, fourth as SecretKeySpec, gcmSpec)
        val encrypted = cipherStream.doFinal(data)
        val result = ByteArray(12 + encrypted.size)
        System.arraycopy(iv, 0, result, 0, 12)
        System.arraycopy(encrypted, 0, result, 12, encrypted.size)
        return result
    }

    @Throws(InvalidAlgorithmParameterException::class, InvalidKeyException::class, BadPaddingException::class, IllegalBlockSizeException::class)
    override fun decrypt(data: ByteArray): ByteArray {
        // Expects the layout that encrypt writes: a 12-byte IV, then the ciphertext with its tag.
        // Input shorter than 12 bytes throws on this copy. For example, a 128-byte input gives 116
        // bytes to decrypt and 100 bytes of plaintext. A wrong key or changed data fails the GCM
        // tag check in doFinal.
        val iv = ByteArray(12)
        System.arraycopy(data, 0, iv, 0, 12)
        val encrypted = ByteArray(data.size - 12)
        System.arraycopy(data, 12, encrypted, 0, encrypted.size)
        val gcmSpec = GCMParameterSpec(128, iv)
        val cipherStream = second as Cipher
        cipherStream.init(2, fourth as SecretKeySpec, gcmSpec)
        return cipherStream.doFinal(encrypted)
    }

    /**
     * Removes only the stored wrapped key from the prefs file named in first, and apply writes
     * this in the background. The key already held in fourth still works for this holder.
     */
    override fun deleteKey(context: Context) {
        context.getSharedPreferences(first as String, 0).edit().remove("BVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK").apply()
    }

    /**
     * Encodes the message with the codec in third and sends it on the channel named in first. A
     * ReplyAdapter is created only when a callback is given; otherwise a null reply is passed.
     */
    fun sendMessage(message: Any?, callback: ResultListener?) {
        val map = second as Messenger
        val channelName = first as String
        val codec = third as Codec
        val binaryMessage = codec.encode(message)
        val reply = if (callback == null) null else ReplyAdapter(0, this, callback)
        map.send(channelName, binaryMessage, reply)
    }

    /**
     * A null listener passes a null handler to the messenger. When fourth holds a QueueToken, the
     * handler is registered through setQueuedHandler with that token; otherwise setHandler is
     * used.
     */
    fun setListener(listener: CallHandler?) {
        val channelName = first as String
        val map = second as Messenger
        val scheduler = fourth as QueueToken?
        val reply = if (listener != null) {
            KeySerialization(24, this, listener)
        } else {
            null
        }
        if (scheduler != null) {
            map.setQueuedHandler(channelName, reply, scheduler)
        } else {
            map.setHandler(channelName, reply)
        }
    }

    /**
     * A null value removes the key instead of storing null. Both paths return the previous Bundle
     * for the key, or null if there was none.
     */
    fun putBundle(key: String, value: Bundle?): Bundle? {
        val map = third as HashMap<String, Bundle?>
        return if (value != null) {
            map.put(key, value)
        } else {
            map.remove(key)
        }
    }

    fun setDefaultIvSize() {
        second = 12
    }

    /**
     * Only 12 or 16 are allowed, and the slot is left unchanged when the size is rejected.
     */
    @Throws(GeneralSecurityException::class)
    fun setIvSize(size: Int) {
        if (size != 12 && size != 16) {
            throw GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", size))
        }
        second = size
    }

    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(size: Int) {
        when (kind) {
            21 -> {
                if (size != 16 && size != 24 && size != 32) {
                    throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size))
                }
                first = size
            }
            else -> {
                if (size != 16 && size != 24 && size != 32) {
                    throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", size))
                }
                first = size
            }
        }
    }

    /**
     * Sets a 16-byte tag for every kind.
     */
    fun setDefaultTagSize() {
        when (kind) {
            21 -> third = 16
            else -> third = 16
        }
    }

    /**
     * Must run on the main thread. The map in fourth is replaced on each call and then returned.
     * The rotated crop size must equal the output size: for example, a 640x480 crop at 90 degrees
     * must have output 480x640, or checkArgument throws.
     */
    fun transformSurfaces(input: NodeInput): OutputMap {
        val processor = second as ProcessorWrapper
        a_2.checkMainThread()
        val nodeName = StringJoin.join("[", first as String, "] ")
        val inputEdge = input.inputEdge
        val configs = input.outputConfigs

        a_2.debug("SurfaceProcessorNode", nodeName + "SurfaceProcessorNode Transform (Processor=" + processor.toString() + "\n" +
                "   inputEdge = " + inputEdge)
        for (config in configs as List<OutputConfig>) {
            a_2.debug("SurfaceProcessorNode", "   outputConfig = " + config)
        }

        fourth = OutputMap(0)
        for (config in configs as List<OutputConfig>) {
            val edges = fourth as AbstractMap<Any?, Any?>

            val rawCropRect = config.cropRect
            val degrees = config.rotationDegrees
            val isMirrored = config.mirroring

            val transform = Matrix(inputEdge.sensorToBufferTransform)
            val cropRectF = RectF(rawCropRect)
            val mappedSize = config.size
            // Chains the input's sensor-to-buffer matrix with the mapping from the crop rectangle
            // to the output rectangle, which also applies this config's rotation and mirroring.
            transform.postConcat(TransformMath.rectToRect(cropRectF, TransformMath.sizeToRectF(mappedSize), degrees, isMirrored))

            Checks.checkArgument(TransformMath.sizesMatch(TransformMath.rotateSize(degrees, TransformMath.rectSize(rawCropRect)), mappedSize))

            val rotatedRect = Rect(0, 0, mappedSize.width, mappedSize.height)
            val previewConfig = inputEdge.streamSpec.toBuilder()
            previewConfig.resolution = mappedSize
            val surfaceRequestBuilder = previewConfig.build()

            // The output's rotation is the input rotation minus the config rotation, so 90 and 90
            // give 0. Its mirroring is set when exactly one of input and config mirrors.
            edges[config] = SurfaceEdge(
                    config.targets,
                    config.format,
                    surfaceRequestBuilder,
                    transform,
                    false,
                    rotatedRect,
                    inputEdge.rotationDegrees - degrees,
                    -1,
                    inputEdge.mirroring != isMirrored
            )
        }

        val request = inputEdge.createSurfaceRequest(third as CameraHandle, true)

        // When the processor has already been released, the request is marked unused instead of
        // being handed to the processor.
        if (processor.released.get()) {
            request.markUnused()
        } else {
            processor.execute(ReleaseTask(12, processor, request), RequestTask(request, 1))
        }

        // Outputs are linked only after every edge has been created and the input request has been
        // made. Each output then gets an invalidation hook that refers back to this holder and the
        // input edge.
        for (entry in (fourth as OutputMap).entries) {
            linkOutputEdge(inputEdge, entry)
            (entry.value as SurfaceEdge).addOnInvalidated(InvalidationTask(this, inputEdge, entry, 21))
        }

        val result = fourth as OutputMap
        // The close action added to the input edge holds the same map that is returned, so closing
        // the input affects these outputs.
        val closeTask = CloseTask(6, result)
        inputEdge.onCloseActions.add(closeTask)

        return fourth as OutputMap
    }

    /**
     * Must run on the main thread. Throws if the output edge is closed or already linked.
     * consumerLinked is set before the asynchronous chain starts, so a second call fails at once.
     * The camera goes into the transform only when the input edge has a camera transform. The
     * LinkStep and then the LinkCallback run on the main thread once the surface future completes.
     */
    fun linkOutputEdge(inputEdge: SurfaceEdge, entry: Map.Entry<*, *>) {
        val value = entry.value as SurfaceEdge
        a_2.debug("SurfaceProcessorNode", "     -> outputEdge = $value")
        val size = inputEdge.streamSpec.resolution
        val cropRect = (entry.key as OutputConfig).cropRect
        val camera = if (inputEdge.hasCameraTransform) third as CameraHandle else null
        val degrees = (entry.key as OutputConfig).rotationDegrees
        val mirroring = (entry.key as OutputConfig).mirroring
        val transformInfo = OutputTransform(size, cropRect, camera, degrees, mirroring)
        val format = (entry.key as OutputConfig).format
        a_2.checkMainThread()
        value.checkNotClosed()
        Checks.checkState("Consumer can only be linked once.", !value.consumerLinked)
        value.consumerLinked = true
        val surface = value.surface
        FutureChain.addCallback(
            FutureChain.transformAsync(surface.surfaceFuture(), LinkStep(value, surface, format, transformInfo, null), ExecutorSource.mainThread()),
            LinkCallback(this, value),
            ExecutorSource.mainThread()
        )
    }

    fun onBackStarted(handler: BackHandler, event: BackEventInfo?) {
        val orchestrator = second as BackOrchestrator
        // Acts only when the orchestrator state is 0. It then records the callback for priority -1
        // and this handler, and moves the state to -1, even when the event is null.
        if (orchestrator.state == 0) {
            val callback = orchestrator.findCallback(-1)
            orchestrator.activeCallback = callback
            orchestrator.state = -1
            orchestrator.activeHandler = handler
            if (event != null) {
                if (callback != null) {
                    val target = callback.target
                    val wrapped = BackEventWrapper(event)
                    // Target kind 0 sends startBackGesture over the engine's channel, but only if
                    // the host fragment is attached, and it logs a warning when there is no
                    // engine. Kind 2 flushes pending work before queueing a BackStartAction. Other
                    // kinds do nothing here.
                    when (target.kind) {
                        0 -> {
                            val host = target.owner as HostFragment
                            if (host.isAttachedForEvent("startBackGesture")) {
                                val delegate = host.delegate
                                val backEvent: BackEvent = wrapped.toBackEvent()
                                delegate.ensureAlive()
                                val engine = delegate.engine
                                if (engine != null) {
                                    engine.backGestureChannel.channel.invokeMethod("startBackGesture", BackEventArgs.toArguments(backEvent), null)
                                } else {
                                    Log.w("FlutterActivityAndFragmentDelegate",
                                            "Invoked startBackGesture() before FlutterFragment was attached to an Activity.")
                                }
                            }
                        }
                        2 -> {
                            val manager = target.owner as FragmentCoordinator
                            if (FragmentCoordinator.isLoggingEnabled(3)) {
                                Log.d("FragmentManager",
                                        "handleOnBackStarted. PREDICTIVE_BACK = true fragment manager " + manager)
                            }
                            manager.flushPending()
                            manager.enqueueAction(BackStartAction(manager), false)
                        }
                        else -> {}
                    }
                }
                // The started event is recorded whenever an event was given, even if no callback
                // was found.
                val events = orchestrator.eventState
                val started = StartedEvent(event)
                events.replace(null, started)
            }
        }
    }

    /** Reads the initial state, running the migrations in [third] under the coordinator's lock if any are present. */
    suspend fun initialize() {
        val store = fourth as StoreCore
        val migrations = third as List<*>?
        val initialState: InitialState
        if (migrations != null && !migrations.isEmpty()) {
            val coordinator = store.coordinator()
            initialState = coordinator.runLocked(MigrationRun(store, this, null)) as InitialState
        } else {
            initialState = StoreCore.readInitialState(store, false) as InitialState
        }
        (fourth as StoreCore).stateHolder.update(initialState)
    }

    /**
     * A fragment that is already in the list throws IllegalStateException. The containment check
     * runs outside the lock and only the add is synchronized. The fragment's added flag is set
     * after it is in the list.
     */
    fun addFragment(fragment: FragmentNode) {
        val list = first as ArrayList<Any>
        if (list.contains(fragment)) {
            throw IllegalStateException("Fragment already added: $fragment")
        }
        synchronized(list) {
            list.add(fragment)
        }
        fragment.added = true
    }

    /**
     * Output config updates are forwarded to the consumer in second only while the recorder has no
     * encoder failure. After a failure they are dropped.
     */
    override fun onOutputConfigUpdate(data: EncoderOutputInfo) {
        val recorder = fourth as VideoRecorder
        if (recorder.encoderFailure == null) {
            val c = second as InfoConsumer
            c.accept(data)
        }
    }

    /**
     * Returns the shared immutable empty list when nothing was added. Otherwise it returns a copy
     * made under the list's lock, so callers can iterate while fragments are being added.
     */
    fun getAddedFragments(): List<FragmentNode> {
        val list = first as ArrayList<FragmentNode>
        if (list.isEmpty()) {
            return Collections.emptyList<FragmentNode>()
        }
        synchronized(list) {
            return ArrayList<FragmentNode>(list)
        }
    }

    /**
     * Leaves out null values, which removeActiveFragment leaves behind. A removed fragment
     * therefore does not appear here, even though its key is still in the map.
     */
    fun getActiveFragments(): ArrayList<ActiveRecord> {
        val fragments = ArrayList<ActiveRecord>()
        val activeFragments = second as HashMap<Any?, Any?>
        for (fragment in activeFragments.values) {
            if (fragment != null) {
                fragments.add(fragment as ActiveRecord)
            }
        }
        return fragments
    }

    /**
     * Unlike getActiveFragments, this keeps a null element for each removed entry. The result's
     * size equals the number of keys in the map.
     */
    fun getFragmentsOrNull(): ArrayList<FragmentNode?> {
        val result = ArrayList<FragmentNode?>()
        for (value in (second as HashMap<*, *>).values as Collection<ActiveRecord?>) {
            if (value != null) {
                result.add(value.fragment)
            } else {
                result.add(null)
            }
        }
        return result
    }

    /**
     * Depth-first search: each active fragment's who is checked before that fragment's child store
     * is searched. The first match in the map's iteration order is returned, and null entries are
     * skipped.
     */
    fun findFragmentRecursively(who: String): FragmentNode? {
        val activeFragments = second as HashMap<*, *>
        for (value in activeFragments.values as Collection<ActiveRecord?>) {
            if (value != null) {
                val fragment = value.fragment
                var match = if (who == fragment.who) fragment else null
                if (match == null) {
                    match = fragment.childManager.store.findFragmentRecursively(who)
                }
                if (match != null) return match
            }
        }
        return null
    }

    /**
     * Returns null both for an unknown who and for one whose entry was set to null on removal.
     */
    fun findActiveFragment(who: String): FragmentNode? {
        val map = second as HashMap<String, ActiveRecord?>
        val activeFragment = map[who]
        return activeFragment?.fragment
    }

    /**
     * Finds the wrapper by comparing its source with the mode by identity. When there is none, a
     * new wrapper is created for the context in second and appended. Entries are only ever added
     * here.
     */
    fun getActionModeWrapper(mode: CompatActionMode): PlatformActionMode {
        val wrappers = third as ArrayList<PlatformActionMode?>
        val count = wrappers.size
        for (i in 0 until count) {
            val wrapper = wrappers[i]
            if (wrapper != null && wrapper.source === mode) {
                return wrapper
            }
        }
        val wrapper = PlatformActionMode(second as Context, mode)
        wrappers.add(wrapper)
        return wrapper
    }

    /**
     * Kind 16. third gets a queue with capacity Int.MAX_VALUE. When the scope's context has a job,
     * a CompletionHook holding onCancel and this holder is attached, so it runs when that job
     * completes.
     */
    constructor(scope: ScopeHandle, onCancel: OnCancel, task: ScopeTask) {
        kind = 16
        first = scope
        second = task
        third = QueueFactory.create(Int.MAX_VALUE, null, null, 6)
        fourth = TaggedHolder(10)
        val job = scope.context().lookup(KeyHolder.jobKey) as JobHandle?
        if (job != null) {
            val hook = CompletionHook(onCancel, this)
            (job as JobImpl).onCompletion(hook)
        }
    }

    /**
     * Kind 27. Copies each registry map, so later register calls do not change the registry passed
     * in. The slots follow the register methods: parameters serializers, parameters parsers, key
     * serializers, key parsers.
     */
    constructor(registry: SerializationRegistry) {
        kind = 27
        first = HashMap(registry.parametersSerializers)
        second = HashMap(registry.parametersParsers)
        third = HashMap(registry.keySerializers)
        fourth = HashMap(registry.keyParsers)
    }

    /**
     * Kind 5, the back-dispatch role. second is the orchestrator that addTask, addWithPriority and
     * onBackStarted use, and fourth is the duplicate-check set for registered handlers.
     */
    constructor(action: Action) {
        kind = 5
        first = action
        second = BackOrchestrator()
        LinkedHashSet<Any>()
        third = LinkedHashSet<Any>()
        fourth = LinkedHashSet<Any>()
    }

    /**
     * Kind 11, the channel role used by sendMessage and setListener. A null queue makes
     * setListener fall back to setHandler.
     */
    constructor(messenger: Messenger, name: String, codec: Codec, queue: QueueToken?) {
        kind = 11
        second = messenger
        first = name
        third = codec
        fourth = queue
    }

    constructor(cameraRepository: CameraStore, cameraCoordinator: Coordinator, useCaseConfigFactory: ConfigFactory, streamSpecsCalculator: PrefsHandle) {
        kind = 13
        first = cameraRepository
        second = cameraCoordinator
        third = useCaseConfigFactory
        fourth = streamSpecsCalculator
    }

    /**
     * Kind 26, the surface processor node. fourth stays null until transformSurfaces builds its
     * output map.
     */
    constructor(camera: CameraHandle, processor: ProcessorWrapper, name: String) {
        kind = 26
        third = camera
        second = processor
        first = name
    }

    /**
     * Kind 4. fourth is a ProducerFlow whose producer task refers back to this holder. The
     * overflow mode is SUSPEND, so producers wait when the buffer is full instead of dropping
     * values.
     */
    constructor(cameraManager: Source, threads: ThreadSet, cameraPipeJob: JobHandle) {
        kind = 4
        first = cameraManager
        second = threads
        third = cameraPipeJob
        val producer = ScopeTask(this, null, 0)
        val overflow = BufferOverflow.SUSPEND
        val context = BlankContext.instance
        fourth = ProducerFlow(producer, context, -2, overflow)
    }

    /**
     * Kind 14. third is the wrapper list for getActionModeWrapper, and fourth is the menu cache
     * for onCreateActionMode.
     */
    constructor(context: Context, callback: ActionMode.Callback) {
        kind = 14
        second = context
        first = callback
        third = ArrayList<Any>()
        fourth = CompactMap(0)
    }

    /**
     * Kind 19. Only second is set, to the given cipher.
     */
    constructor(cipher: Cipher) {
        kind = 19
        first = null
        second = cipher
        third = null
        fourth = null
    }

    /**
     * Kind 15. The lock and the Signal drive runInitIfNeeded, and the mutable copy of the
     * migrations decides in initialize whether they run under the coordinator's lock.
     */
    constructor(store: StoreCore, migrations: List<*>) {
        kind = 15
        fourth = store
        first = SuspendLock()
        second = Signal()
        third = Lists.toMutableCopy(migrations)
    }

    /**
     * Kind 8. The URL goes into fourth and the locale into third, which is the reverse of the
     * parameter order; buildSpannable reads them from those slots.
     */
    constructor(text: String?, attributes: List<io.flutter.view.l_2>?, url: String?, locale: String?) {
        kind = 8
        first = text
        second = attributes
        fourth = url
        third = locale
    }

    /**
     * Kind 18, the migration callback. onError reads the algorithm name in first, the prefs in
     * second, the callback in third and the manager in fourth.
     */
    constructor(manager: StorageManager, prefs: PrefsHandle, callback: ResultCallback, algorithm: String) {
        kind = 18
        fourth = manager
        second = prefs
        third = callback
        first = algorithm
    }
}
