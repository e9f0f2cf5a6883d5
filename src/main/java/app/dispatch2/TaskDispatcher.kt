/*
 * Packs several unrelated jobs into one class: the constructor chosen sets a numeric kind and
 * fills two untyped slots, and each method casts those slots to the types it expects. Slot
 * contents by constructor: the app-instance constructor persists installation data as JSON on
 * disk; the camera constructors fan session events out to callbacks; the node constructor releases
 * frames and logs surface errors; the config constructor keeps registries of primitive
 * constructors and wrappers. The flow constructors let runSuspend pick a collection strategy by
 * kind. Calling a method on an instance whose slots hold other types fails with a
 * ClassCastException, so callers must pair methods with the right constructor.
 */
package app.dispatch2

import actions.ExecutionScope
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.preference.PreferenceManager
import android.support.v4.media.session.a_2
import android.util.Log
import android.util.LongSparseArray
import appcore.AppInstance
import app.callback.CameraSuspendLambda
import bindings.DispatchBinding
import bindings.KindedChannel
import callbacks.CallbackHolder
import closers.ImageCloser
import codes.ErrorCodes
import common.CameraClosable
import common.RegistrationStatus
import flow.Channel
import flow.Flow
import flow.WrappedChannel
import flow.collectCatching
import flowinternal.ChannelScope
import flowinternal.ScopeCancellationException
import formatting.ArrayFormatter
import functions.SuspendFunction2
import futures.SessionCallback
import handlers.ErrorHandler
import app.core.SharedStateHolder
import installations.InstallationResponse
import lists.EmptyList
import primitives.ConstructorKey
import primitives.PrimitiveConfig
import primitives.PrimitiveConstructor
import primitives.PrimitiveWrapper
import printer.DeferredAction
import processing.ImageSourceNode
import processing.ManagedImage
import processing.NodeConfig
import refs.Holder
import sessions.DefaultProvider
import sessions.FormatterHolder
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.HashMap
import java.util.PriorityQueue
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

class TaskDispatcher : Flow, SessionCallback {
    /**
     * Selects both the slot layout set up by the constructors and the branch runSuspend takes; it
     * never changes after construction.
     */
    @JvmField
    val kind: Int
    /**
     * Untyped slots whose meaning depends on kind; some methods replace primary lazily (the
     * persisted file) or read secondary as their owner object.
     */
    @JvmField
    var primary: Any?
    @JvmField
    var secondary: Any?

    constructor(kind: Int, left: Any?, right: Any?) {
        this.kind = kind
        this.primary = left
        this.secondary = right
    }

    /**
     * Fills the slots with empty defaults for the given kind: 7 leaves both null, 11 nests a fresh
     * kind-10 dispatcher in secondary, and any kind without its own branch gets a LongSparseArray
     * and a PriorityQueue.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> Unit
            else -> when (kind) {
                10 -> {
                    primary = DefaultProvider()
                    secondary = ArrayFormatter.createFormatter(EmptyList.instance)
                }
                11 -> {
                    val holder = FormatterHolder()
                    holder.formatter = ArrayFormatter.createFormatter(EmptyList.instance)
                    primary = holder
                    secondary = TaskDispatcher(10)
                }
                13 -> {
                    primary = HashMap<Any?, Any?>()
                    secondary = HashMap<Any?, Any?>()
                }
                else -> {
                    primary = LongSparseArray<Any?>()
                    secondary = PriorityQueue<Any?>()
                }
            }
        }
    }

    /**
     * Copies both maps from the config, so later registrations here do not change the config's own
     * maps.
     */
    constructor(params: PrimitiveConfig) : this(
        13,
        HashMap(params.constructors),
        HashMap(params.wrappers)
    )

    /**
     * Leaves primary null so getPersistedFile resolves the file path on first use.
     */
    constructor(appInstance: AppInstance) : this(9, null, appInstance)

    /**
     * The null check runs only after delegation has stored the name in secondary; primary ends up
     * holding a preferences editor, from the default preferences when no file path is given.
     */
    constructor(context: Context, name: String?, prefsFilePath: String?) : this(8, null, name) {
        if (name == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        val concount = context.applicationContext
        primary = if (prefsFilePath == null) {
            PreferenceManager.getDefaultSharedPreferences(concount).edit()
        } else {
            concount.getSharedPreferences(prefsFilePath, 0).edit()
        }
    }

    constructor(flow: Flow, transform: SuspendFunction2<*, *, *>) : this(3, flow, transform)

    constructor(shared: SharedStateHolder, outputNode: NodeConfig) : this(12, outputNode, shared)

    /**
     * A frame whose source node is already released is closed at once; otherwise closing is handed
     * to the node's executor together with a deferred action for that frame.
     */
    override fun releaseSession(value: Any?) {
        val frame = value as ManagedImage
        val shared = (secondary as SharedStateHolder).second as ImageSourceNode
        if (shared.released.get()) {
            frame.close()
        } else {
            val callback = ImageCloser(8, frame)
            val event = DeferredAction(11, shared, frame)
            shared.execute(event, callback)
        }
    }

    /**
     * Resolves the file once using double-checked locking; the second null check inside the lock
     * stops two threads from both doing the move below. The name embeds the project id, e.g. id p1
     * gives PersistedInstallation.p1.json.
     */
    fun getPersistedFile(): File {
        if (primary == null) {
            synchronized(this) {
                val pref = this
                if (pref.primary == null) {
                    val prefile = pref.secondary as AppInstance
                    val id = prefile.getProjectId()
                    val filename = "PersistedInstallation.$id.json"

                    prefile.init()
                    val noBackupFilesDir = prefile.context.getNoBackupFilesDir()
                    val currentFile = File(noBackupFilesDir, filename)
                    // Cached before the existence check, so later calls return the no-backup path
                    // even when this call returns the old location.
                    pref.primary = currentFile

                    val preFile: File
                    if (currentFile.exists()) {
                        preFile = pref.primary as File

                    } else {
                        // No file yet in the no-backup directory, so a copy left in the regular
                        // files directory is moved over; if none exists the new path is returned
                        // as is.
                        prefile.init()
                        val filesDir = prefile.context.getFilesDir()
                        preFile = File(filesDir, filename)
                        if (preFile.exists() && !(preFile.renameTo(pref.primary as File))) {
                            val ex = IOException("Unable to move the file from back up to non back up directory")
                            Log.e(
                                "PersistedInstallation",
                                "Unable to move the file from back up to non back up directory",
                                ex)
                            // When the move fails the old copy is returned for this call only, so
                            // data already written there can still be read.
                            return preFile
                        }
                    }
                }
            }
        }
        return primary as File
    }

    /**
     * A cancellation at stage 2 is logged at debug level only; every other failure is logged as a
     * warning naming the stage.
     */
    override fun onError(e: Throwable) {
        val cfig = primary as NodeConfig
        val errStage = cfig.stage
        val isCancellationException = (errStage==2) && e is CancellationException
        when (isCancellationException) {
            true -> a_2.debug("SurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.")
            else -> {
                val name = ErrorCodes.name(errStage)
                a_2.warn("SurfaceProcessorNode", "Downstream node failed to provide Surface. Target: $name", e)
            }
        }
    }

    /**
     * Any JSON or IO error, including a failed rename, is swallowed, so callers get no sign that
     * the save did not happen.
     */
    fun savePersistedInstallation(iResponse: InstallationResponse) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("Fid", iResponse.fid)
            jsonObject.put("Status", RegistrationStatus.toJsonName(iResponse.registrationStatus))
            jsonObject.put("AuthToken", iResponse.authToken)
            jsonObject.put("RefreshToken", iResponse.refreshToken)
            jsonObject.put("TokenCreationEpochInSecs", iResponse.tokenCreationEpochInSecs)
            jsonObject.put("ExpiresInSecs", iResponse.expiresInSecs)
            jsonObject.put("FisError", iResponse.fisError)

            val preferFile = this.secondary as AppInstance
            preferFile.init()
            // Content is written to a temp file first and then renamed over the target, so the
            // persisted file is only replaced once the full JSON exists.
            val tmpFile: File = File.createTempFile(
                "PersistedInstallation",
                "tmp",
                preferFile.context.getFilesDir()
            )
            val outputStream = FileOutputStream(tmpFile)
            outputStream.use { it.write(jsonObject.toString().toByteArray(charset("UTF-8"))) }

            val persistedDataFile = getPersistedFile()
            if (!tmpFile.renameTo(persistedDataFile)) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            } else {
                return
            }
        } catch (e: JSONException) {
            return
        } catch (e: IOException) {
            return
        }
    }

    /**
     * Calls onClosed on each registered callback in list order with the provider in primary;
     * cameraId is not read.
     */
    @Suppress("UNCHECKED_CAST")
    fun notifyCameraClosed(cameraId: String) {
        val infos = secondary as CallbackHolder
        val items = infos.callbacks as List<CameraCaptureSession.StateCallback>
        val it = items.iterator()

        while(it.hasNext()) {
            val part = it.next()
            part.onClosed(primary as DefaultProvider)
        }

    }

    @Suppress("UNCHECKED_CAST")
    fun notifyConfigureFailed(cameraId: String) {
        val infos = secondary as CallbackHolder
        val items = infos.callbacks as List<CameraCaptureSession.StateCallback>
        val it = items.iterator()

        while (it.hasNext()) {
            val part = it.next()
            part.onConfigureFailed(primary as DefaultProvider)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun notifyConfigured(cameraId: String) {
        val infos = secondary as CallbackHolder
        val items = infos.callbacks as List<CameraCaptureSession.StateCallback>
        val it = items.iterator()

        while (it.hasNext()) {
            val part = it.next()
            part.onConfigured(primary as DefaultProvider)
        }
    }

    /**
     * Reads the file in 16384-byte chunks; a missing or unreadable file or bad JSON yields an
     * empty object, so every field falls back to its default (null strings, 0 for numbers and the
     * status index).
     */
    fun readPersistedInstallation(): InstallationResponse {
        val buffer = ByteArrayOutputStream()
        val readBuffer = ByteArray(16384)
        val jsonObject: JSONObject = try {
            FileInputStream(getPersistedFile()).use { inputStream ->
                while (true) {
                    val readCount = inputStream.read(readBuffer, 0, 16384)
                    if (readCount < 0) {
                        break
                    }
                    buffer.write(readBuffer, 0, readCount)
                }
                JSONObject(buffer.toString())
            }
        } catch (fileNotFoundException: IOException) {
            JSONObject()
        } catch (readJSONException: JSONException) {
            JSONObject()
        }
        val fis = jsonObject.optString("Fid", null)
        // The stored status is an index into the values; an empty object gives index 0.
        val regStatus = RegistrationStatus.values(5)[jsonObject.optInt("Status", 0)]
        // A zero status is rejected, so a record missing its status throws instead of returning.
        if (regStatus == 0) {
            throw NullPointerException("Null registrationStatus")
        }

        // expiresInSecs (bit 1) and tokenCreationEpochInSecs (bit 2) are always set here
        val setFlags = 1 or 2
        if (setFlags == 3 && regStatus != 0) {
            return InstallationResponse(
                fis,
                regStatus,
                jsonObject.optString("AuthToken", null),
                jsonObject.optString("RefreshToken", null),
                jsonObject.optLong("ExpiresInSecs", 0L),
                jsonObject.optLong("TokenCreationEpochInSecs", 0L),
                jsonObject.optString("FisError", null)
            )
        }
        val missing = StringBuilder()
        if (regStatus == 0) {
            missing.append(" registrationStatus")
        }
        if ((setFlags and 1) == 0) {
            missing.append(" expiresInSecs")
        }
        if ((setFlags and 2) == 0) {
            missing.append(" tokenCreationEpochInSecs")
        }
        throw IllegalStateException("Missing required properties:$missing")
    }

    /**
     * Kinds 1 to 4 have their own strategies; every other kind, including 12, treats primary as a
     * camera closable and hands it a kind-4 channel.
     */
    override suspend fun runSuspend(collector: Channel) {
        when (kind) {
            1 -> {
                // The scope wraps the collector with the current coroutine context and is closed
                // in finally even if the prefix step throws; the secondary flow then continues on
                // the same collector.
                val backup = ChannelScope(collector, coroutineContext)
                try {
                    (primary as ExecutionScope).execute(backup)
                } finally {
                    backup.close()
                }
                (secondary as Flow).runSuspend(collector)
            }
            2 -> {
                val target = primary as TaskDispatcher
                // Errors from the upstream are returned rather than thrown, letting the handler
                // emit replacement values to the same collector.
                val error = collectCatching(target, collector)
                if (error != null) {
                    (secondary as ErrorHandler).handle(collector, error)
                }
            }
            3 -> {
                // A new holder for each collection keeps state from leaking between separate
                // collections of the same flow.
                val mutable = Holder()
                val node = primary as Flow
                val local = secondary as SuspendFunction2<*, *, *>
                node.runSuspend(WrappedChannel(mutable, collector, local))
            }
            4 -> {
                val owner = primary as TaskDispatcher
                val filter = secondary as DispatchBinding
                val source = KindedChannel(2, filter, collector)
                try {
                    owner.runSuspend(source)
                } catch (ex: ScopeCancellationException) {
                    // only the abort raised by this collector ends collection quietly
                    if (ex.owner !== source) {
                        throw ex
                    }
                }
            }
            else -> {
                (primary as CameraClosable).process(
                    KindedChannel(4, collector, secondary as CameraSuspendLambda))
            }
        }
    }


    /**
     * Entries are keyed by input primitive and output variant; registering again under a taken key
     * is allowed only when the old and new objects are equal in both directions, and the stored
     * object is kept.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(x: PrimitiveConstructor?) {
        val key : HashMap<ConstructorKey, PrimitiveConstructor> =
            primary as HashMap<ConstructorKey, PrimitiveConstructor>

        if (null != x) {
            val constructorKey = ConstructorKey(x.inputTypePrimitive, x.outputVariant)
            if (!key.containsKey(constructorKey)) {
                key[constructorKey] = x
                return
            }
            val ret = key[constructorKey] as PrimitiveConstructor
            // Checking equals both ways guards against an equals that is not symmetric between the
            // two classes.
            if (!ret.equals(x) || !x.equals(ret)) {
                throw GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: $constructorKey")
            } else {
                return
            }
        } else {
            throw NullPointerException("primitive constructor must be non-null")
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveWrapper(wrapper: PrimitiveWrapper) {
        val key : HashMap<Class<*>, Any?> =
            secondary as HashMap<Class<*>, Any?>
        val primitiveClass = wrapper.inputClass()
        if (!key.containsKey(primitiveClass)) {
            key[primitiveClass] = wrapper
        } else {
            val exiCls = key[primitiveClass] as PrimitiveWrapper

            if (!exiCls.equals(wrapper) || !wrapper.equals(exiCls)) {
                val obj = "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                throw GeneralSecurityException(obj + primitiveClass)
            }
        }
    }

    companion object {
        @JvmField
        var sharedInstance: TaskDispatcher? = null

    }

}
