package unnamed;

/**
 * Same as {@link java.util.function.IntSupplier} but declares that it can throw an exception.
 */
public interface ThrowingIntSupplier {
    /**
     * Callers must handle any checked exception this supplier throws.
     */
    int get() throws Exception;
}
