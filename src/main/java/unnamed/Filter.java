/*
 * Predicate deciding whether an item passes, given caller-supplied options.
 */
package unnamed;

public interface Filter<R> {

    boolean accept(R item, FilterOptions options);

    interface FilterOptions {
    }
}
