package serialization;

/** Parses parameters serialized under objectIdentifier (the type URL). */
public class ParametersParser {
    public final String objectIdentifier;

    public ParametersParser(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }
}
