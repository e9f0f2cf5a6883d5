package app.core;

/** Produces one result, or fails with an exception. */
public interface ResultSource {
    Object produce() throws Exception;
}
