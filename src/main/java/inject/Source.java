package inject;

/** Gives an instance on request (a provider). */
public interface Source extends v8.a_2 {
}
