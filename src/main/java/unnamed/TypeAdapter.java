/*
 * Abstract two-way converter between a value of type T and Gson's streaming JSON reader and
 * writer; subclasses implement both directions.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter<T>
{

    public TypeAdapter()
    {
    }

    public abstract T read(JsonReader reader)
            throws IOException;

    public abstract void write(JsonWriter writer, T value)
            throws IOException;
}
