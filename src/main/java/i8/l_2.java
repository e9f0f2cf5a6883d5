package i8;

/** A message codec under its short name. */
public interface l_2 extends messaging.Codec {
}
