package embedding;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

/** The fragment that shows Flutter; its delegate keeps the engine while it is attached. */
public class HostFragment extends Fragment {
    public FragmentDelegate delegate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        delegate = new FragmentDelegate((BaseActivity) getActivity());
        delegate.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (delegate != null) {
            delegate.onDetach();
            delegate.release();
            delegate = null;
        }
    }

    /** Whether the fragment can still take event: false, with a warning, once released or detached. */
    public boolean isAttachedForEvent(String event) {
        if (delegate == null) {
            Log.w("FlutterFragment", "FlutterFragment " + hashCode() + " " + event + " called after release.");
            return false;
        }
        if (!delegate.attached) {
            Log.w("FlutterFragment", "FlutterFragment " + hashCode() + " " + event + " called after detach.");
            return false;
        }
        return true;
    }
}
