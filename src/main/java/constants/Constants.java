/*
 * Declares one shared constant, defaultSize, built with the value 10.
 */
package constants;

public abstract class Constants implements q5.a_2 {
  public static final d6.a_2 defaultSize = new d6.a_2(10);
}
