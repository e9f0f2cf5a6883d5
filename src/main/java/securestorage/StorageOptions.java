package securestorage;

/** The options a secure store is opened with. */
public class StorageOptions {
    /** Preferences file used when no name is given. */
    public static final String DEFAULT_NAME = "FlutterSecureStorage";

    private final String name;
    /** Whether a failed migration deletes all data instead of reporting the error. */
    public final boolean resetOnError;

    public StorageOptions(String name, boolean resetOnError) {
        this.name = name;
        this.resetOnError = resetOnError;
    }

    /** The preferences file to use: the given name, or the default when none or an empty one is given. */
    public String preferencesName() {
        return name == null || name.isEmpty() ? DEFAULT_NAME : name;
    }
}
