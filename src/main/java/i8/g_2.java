package i8;

/** Where an event stream's events go while someone listens. */
public interface g_2 {
    void success(Object event);

    void error(String code, String message, Object details);

    void endOfStream();
}
