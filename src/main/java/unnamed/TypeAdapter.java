package unnamed;

import java.io.IOException;

/**
 * Converts T to and from a value stream. Subclasses supply both directions, and either may throw
 * IOException.
 */
public abstract class TypeAdapter<T>
{

    public TypeAdapter()
    {
    }

    public abstract T read(ValueReader reader)
            throws IOException;

    public abstract void write(ValueWriter writer, T value)
            throws IOException;
}
