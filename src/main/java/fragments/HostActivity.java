package fragments;

/**
 * An activity that hosts fragments (the platform's, through getFragmentManager()) and keeps a
 * lifecycle: the kind of activity the biometric prompt is shown over.
 */
public class HostActivity extends app.ui.HostActivity {
}
