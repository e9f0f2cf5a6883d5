package i8;

/** The binary messenger under its short name. */
public interface f_2 extends messaging.Messenger {
}
