package g2;

import java.util.function.Consumer;

/** Takes values handed to it, e.g. a listener's events. */
public interface a_2 extends Consumer<Object> {
}
