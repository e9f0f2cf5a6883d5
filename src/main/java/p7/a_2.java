package p7;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import app.callback.SuspendBlock;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Saves bytes into the file the user chose in the system's document picker, and answers result
 * on the main thread: with the file's uri, or with the error.
 */
public final class a_2 {
    public final Activity activity;
    public final byte[] bytes;
    public final i8.MethodResult result;

    public a_2(Activity activity, byte[] bytes, i8.MethodResult result) {
        this.activity = activity;
        this.bytes = bytes;
        this.result = result;
    }

    /** Writes the saver's bytes into the file at uri. */
    public static void a(a_2 saver, Uri uri) throws IOException {
        try (OutputStream out = saver.activity.getContentResolver().openOutputStream(uri)) {
            if (out == null) {
                throw new FileNotFoundException("Cannot open " + uri);
            }
            out.write(saver.bytes);
        }
    }

    /**
     * The picker's answer: a chosen file is written in the background (SuspendBlock kind 12); a
     * cancelled pick answers null.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || uri == null) {
            result.success(null);
            return true;
        }
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new SuspendBlock(this, uri, null, 12));
        return true;
    }
}
