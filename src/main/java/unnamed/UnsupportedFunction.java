package unnamed;

/**
 * A ValueFunction whose apply always throws UnsupportedOperationException; one shared raw instance
 * serves every value type.
 */
public final class UnsupportedFunction<V> implements ValueFunction<V> {

    @Override
    public V apply(Object from) {
        throw new UnsupportedOperationException();
    }

    public static final UnsupportedFunction instance = new UnsupportedFunction();
}
