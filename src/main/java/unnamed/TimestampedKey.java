/*
 * Key type built from a uuid and a last-used time in nanoseconds.
 */
package unnamed;

public final class TimestampedKey {

  public TimestampedKey(String uuid, long lastUsedNanos) {
  }

}
