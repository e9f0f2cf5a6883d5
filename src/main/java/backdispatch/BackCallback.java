package backdispatch;

/**
 * The back callback a handler answers for. kind says whose it is: 0 a Flutter fragment
 * (owner embedding.HostFragment), 2 a fragment manager (owner fragment.FragmentCoordinator).
 */
public final class BackCallback {
    public final int kind;
    public final Object owner;

    public BackCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
