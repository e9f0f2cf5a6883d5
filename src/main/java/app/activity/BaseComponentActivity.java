/*
 * Activity base that relays each lifecycle callback to the observers held in lifecycleRegistry.
 * Create, start and resume events go out after the platform callback runs. Pause, stop and destroy
 * events go out before it, so observers still see the activity set up while it winds down.
 */
package app.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.o_2;

/** An activity whose lifecycle observers, in {@link #lifecycleRegistry}, hear each of its events. */
public class BaseComponentActivity extends Activity {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    /** On create, the dispatcher takes the activity's back invoker. */
    public static void onBackDispatcherLifecycleEvent(BackPressDispatcher dispatcher, BaseComponentActivity activity,
            Object source, o_2.Event event) {
        // Every other event is ignored, so the dispatcher only takes the invoker on create.
        if (event == o_2.Event.ON_CREATE) {
            dispatcher.setInvoker(activity.getOnBackInvokedDispatcher());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.handleEvent(o_2.Event.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleEvent(o_2.Event.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleEvent(o_2.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Sent before super.onPause so observers run while the activity is still resumed.
        lifecycleRegistry.handleEvent(o_2.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleRegistry.handleEvent(o_2.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleRegistry.handleEvent(o_2.Event.ON_DESTROY);
        super.onDestroy();
    }
}
