package engine;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.embedding.engine.FlutterJNI;
import symbol.Tag;

/**
 * A Flutter engine: its JNI bridge to the Dart side, the messenger every channel of the app
 * uses, and the engine's own back-gesture channel.
 */
public final class FlutterEngine {
    /**
     * Engines made ahead of time, by id. An activity started with the extra "cached_engine_id"
     * takes its engine from here: that engine comes from the host.
     */
    public static final Map<String, FlutterEngine> cached = new ConcurrentHashMap<>();

    public final Context context;
    public final FlutterJNI flutterJNI;
    public final DartExecutor dartExecutor;
    public final BackGestureChannel backGestureChannel;
    /** The activity the engine is attached to, or null. */
    public volatile Activity activity;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext();
        flutterJNI = new FlutterJNI();
        Tag messenger = new Tag(flutterJNI);
        flutterJNI.setPlatformMessageHandler(messenger);
        dartExecutor = new DartExecutor(messenger);
        backGestureChannel = new BackGestureChannel(messenger);
    }
}
