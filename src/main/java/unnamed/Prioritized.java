/*
 * Declares one accessor through which implementers report an int priority.
 */
package unnamed;

public interface Prioritized {
  int getPriority();
}
