package actions;

/** Holds a value and gives it on request; the same thing as the provider v8.a_2. */
public interface ValueHolder extends v8.a_2 {
}
