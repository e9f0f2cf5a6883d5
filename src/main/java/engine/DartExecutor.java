package engine;

/** Runs the engine's Dart code; binaryMessenger carries the channel messages to and from it. */
public final class DartExecutor {
    public final i8.f_2 binaryMessenger;

    public DartExecutor(i8.f_2 binaryMessenger) {
        this.binaryMessenger = binaryMessenger;
    }
}
