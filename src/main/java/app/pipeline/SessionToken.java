package app.pipeline;

/** One encoder session; ended once it is released while active. */
public final class SessionToken {
    public volatile boolean ended;
}
