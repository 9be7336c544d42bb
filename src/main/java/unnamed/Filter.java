package unnamed;

public interface Filter<R> {

    /**
     * Returns true when the item passes under the given options.
     */
    boolean accept(R arg, FilterOptions arg2);

    interface FilterOptions {
    }
}
