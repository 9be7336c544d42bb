/*
 * Holds one mutable static field that stays null until some caller assigns it.
 */
package unnamed;

public class InstanceHolder {
  public static InstanceHolder instance;
}
