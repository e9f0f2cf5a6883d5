/*
 * Wraps one payload; toString prints the declared payload class, not its runtime class.
 */
package event;

import h6.b_2;

public final class Event {
  public final b_2 payload;

  public Event(b_2 payload) {
    this.payload = payload;
  }

  @Override
  public final String toString() {
    return "Event{type: " + b_2.class + ", payload: " + payload + "}";
  }
}
