/*
 * A boolean check that callers evaluate through get().
 */
package unnamed;

public interface Condition {

  boolean get();
}
