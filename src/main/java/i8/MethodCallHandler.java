package i8;

/** Handles the method calls arriving on a method channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}
