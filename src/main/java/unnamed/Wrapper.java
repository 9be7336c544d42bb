/*
 * Holds one final value; the ValueSource argument is accepted but not stored.
 */
package unnamed;

public final class Wrapper<T> {
    public final T value;

    public Wrapper(T value, ValueSource source) {
        this.value = value;
    }
}
