package serialization;

/** Parses keys serialized under objectIdentifier (the type URL). */
public class KeyParser {
    public final String objectIdentifier;

    public KeyParser(String objectIdentifier) {
        this.objectIdentifier = objectIdentifier;
    }
}
