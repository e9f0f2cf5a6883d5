package app.provider;

/** Gives a value on request; the same thing as v8.a_2. */
public interface ValueProvider extends v8.a_2 {
}
