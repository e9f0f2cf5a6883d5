package embedding;

import android.content.Context;

import engine.FlutterEngine;

/**
 * The Flutter fragment's engine keeper: on attach it takes the host's engine or makes a new one,
 * attaches it to the host activity and lets the host configure it.
 */
public final class FragmentDelegate {
    public BaseActivity host;
    public FlutterEngine engine;
    /** True when the engine came from the host rather than being made here. */
    public boolean engineFromHost;
    public boolean attached;

    public FragmentDelegate(BaseActivity host) {
        this.host = host;
    }

    public void onAttach(Context context) {
        ensureAlive();
        if (engine == null) {
            engine = host.provideFlutterEngine(context);
            engineFromHost = engine != null;
            if (engine == null) {
                engine = new FlutterEngine(context);
            }
        }
        engine.activity = host;
        host.configureFlutterEngine(engine);
        attached = true;
    }

    public void onDetach() {
        ensureAlive();
        engine.activity = null;
        attached = false;
    }

    /** Drops the host and the engine; any later use fails in ensureAlive. */
    public void release() {
        host = null;
        engine = null;
    }

    public void ensureAlive() {
        if (host == null) {
            throw new IllegalStateException("Cannot execute method on a destroyed FlutterActivityAndFragmentDelegate.");
        }
    }
}
