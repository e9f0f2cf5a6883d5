package usecase;

/** Gives the default configuration of each use case. */
public interface ConfigFactory {
}
