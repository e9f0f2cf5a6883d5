package i8;

/** A message channel's handler under its short name. */
public interface b_2 extends messaging.CallHandler {
}
