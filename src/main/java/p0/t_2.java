package p0;

/** The camera's result for one capture, carried with the image it belongs to. */
public interface t_2 {
}
