package app.activity;

import android.window.OnBackInvokedDispatcher;

/** Dispatches back presses for an activity; it follows the activity's back invoker. */
public final class BackPressDispatcher {
    public OnBackInvokedDispatcher invoker;

    public void setInvoker(OnBackInvokedDispatcher invoker) {
        this.invoker = invoker;
    }
}
