/*
 * Declares a single test on one byte value that may throw any exception.
 */
package unnamed;

public interface BytePredicate {
    boolean test(byte value) throws Exception;
}
