package i8;

/** Handles the method calls arriving on a method channel. */
public interface n_2 {
    void onMethodCall(m_2 call, o_2 result);
}
