package unnamed;

import java.io.OutputStream;

/**
 * Writes an entity of type T to an output stream, reports success as a boolean, and exposes a
 * string id.
 */
public interface StreamWriter<T> {

    boolean writeTo(T entity, OutputStream stream);

    String getId();
}
