package usecase;

/** Coordinates the cameras used together. */
public interface Coordinator {
}
