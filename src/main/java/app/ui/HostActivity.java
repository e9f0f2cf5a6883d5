package app.ui;

import android.os.Build;
import android.os.Bundle;

import app.activity.BackPressDispatcher;
import app.activity.BaseComponentActivity;
import app.dispatch.DispatchTask;

/** The activity that hosts the app's screens; its back dispatcher follows its lifecycle. */
public class HostActivity extends BaseComponentActivity {
    public final BackPressDispatcher backDispatcher = new BackPressDispatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The observer is added before the create event, so the dispatcher hears it (the back
        // invoker exists from API 33).
        if (Build.VERSION.SDK_INT >= 33) {
            new DispatchTask(4, this, backDispatcher).run();
        }
        super.onCreate(savedInstanceState);
    }
}
