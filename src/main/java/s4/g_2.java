package s4;

/** A call on a remote service's client that completes the given task source. */
public interface g_2 {
    void accept(Object client, Object taskSource) throws Exception;
}
