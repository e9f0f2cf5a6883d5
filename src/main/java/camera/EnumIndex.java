package camera;

/** Index of an enum constant for a switch: its ordinal, or -1 for null. */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int of(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }
}
