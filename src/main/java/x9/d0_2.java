package x9;

/** A named marker object, told apart by identity (e.g. the null stand-in of state flows). */
public final class d0_2 {
    public final String name;

    public d0_2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
