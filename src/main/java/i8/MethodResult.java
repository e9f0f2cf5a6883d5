package i8;

/** The answer to a method call: success, error, or that the method is not implemented. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
