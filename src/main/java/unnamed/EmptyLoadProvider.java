/*
 * DataLoadProvider that supplies nothing: all four getters return null. EMPTY is one shared
 * instance with wildcard types, so callers cast it to the types they need.
 */
package unnamed;

import java.io.File;

public class EmptyLoadProvider<T, Z> implements DataLoadProvider<T, Z> {
    public static final DataLoadProvider<?, ?> EMPTY = new EmptyLoadProvider<>();

    @Override
    public DataEncoder<T> getSourceEncoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getResourceEncoder() {
        return null;
    }

    @Override
    public StreamModelLoader<T, Z> getDecoder() {
        return null;
    }

    @Override
    public StreamModelLoader<File, Z> getFileDecoder() {
        return null;
    }
}
