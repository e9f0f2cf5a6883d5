package inject;

/** A provider that builds a new instance from its own providers on each request. */
public interface Factory extends Source {
}
