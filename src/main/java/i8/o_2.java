package i8;

/** The answer to a method call: c on success, b on error, a when the method is not implemented. */
public interface o_2 {
    void c(Object result);

    void b(String code, String message, Object details);

    void a();
}
