package v7;

/** A provider that can stand in before its real provider is set. */
public interface b_2 extends v8.a_2 {
}
