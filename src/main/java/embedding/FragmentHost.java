package embedding;

/** The Flutter fragment under the name the activities use. */
public class FragmentHost extends HostFragment {
}
