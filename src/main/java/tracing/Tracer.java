package tracing;

/**
 * Marks that a trace sink is attached: a holder forwards its formatted log lines to the engine
 * only while one is set.
 */
public interface Tracer {
}
