package p0;

/** What a use case knows of the camera it is attached to. */
public interface b0_2 {
}
