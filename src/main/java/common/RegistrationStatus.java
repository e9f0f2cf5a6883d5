package common;

/**
 * Registration states of an installation, as int codes 1 to 5 in this order; 0 stands for no status.
 * The persisted form is the code's position, so values(5)[position] gives the code back.
 */
public final class RegistrationStatus {
    public static final int ATTEMPT_MIGRATION = 1;
    public static final int NOT_GENERATED = 2;
    public static final int UNREGISTERED = 3;
    public static final int REGISTERED = 4;
    public static final int REGISTER_ERROR = 5;

    private RegistrationStatus() {
    }

    /** The first count codes, in order. */
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** The value stored under "Status" in JSON: the code's position. */
    public static int toJsonName(int status) {
        return status - 1;
    }
}
