/*
 * Receives long values one at a time through add.
 */
package unnamed;

public interface LongSink {
	public void add(long value);
}
