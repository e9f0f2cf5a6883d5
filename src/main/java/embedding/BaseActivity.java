package embedding;

import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import engine.FlutterEngine;
import fragments.HostActivity;

/**
 * A fragment-hosting activity that shows Flutter in a fragment tagged "flutter_fragment". The
 * fragment creates or takes the engine when it attaches (in onStart), and the engine is then
 * handed to configureFlutterEngine.
 */
public abstract class BaseActivity extends HostActivity {
    private static final int CONTAINER_ID = 609893468;

    public FragmentHost flutterFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        FragmentManager manager = getHostFragmentManager();
        // A fragment restored with the activity is reused.
        flutterFragment = (FragmentHost) manager.findFragmentByTag("flutter_fragment");
        if (flutterFragment == null) {
            flutterFragment = new FragmentHost();
            manager.beginTransaction().add(CONTAINER_ID, flutterFragment, "flutter_fragment").commit();
        }
    }

    public FragmentManager getHostFragmentManager() {
        return getFragmentManager();
    }

    /** The cached engine named by the intent's "cached_engine_id" extra, or null for a new one. */
    public FlutterEngine provideFlutterEngine(Context context) {
        String id = getIntent().getStringExtra("cached_engine_id");
        return id == null ? null : FlutterEngine.cached.get(id);
    }

    public abstract void configureFlutterEngine(FlutterEngine flutterEngine);
}
