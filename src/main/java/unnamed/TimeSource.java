/*
 * Declares a clock that reports time in nanoseconds and in milliseconds.
 */
package unnamed;

public interface TimeSource {
    public long getNanos();

    public long getMillis();
}
