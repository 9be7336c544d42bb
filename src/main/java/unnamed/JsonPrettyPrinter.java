/*
 * Callback contract that a Jackson JsonGenerator calls to write the whitespace and punctuation
 * around objects, arrays, entries and root values. Each method gets the generator to write into.
 * The two constants supply default separators and the separator between root values.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.io.SerializedString;
import com.fasterxml.jackson.core.util.Separators;

import java.io.IOException;

public interface JsonPrettyPrinter {
    public static final Separators separators = new Separators();

    /**
     * A single space is written between values at the root level.
     */
    public static final SerializedString rootSeparator = new SerializedString(" ");

    void writeRootValueSeparator(JsonGenerator jsonGenerator) throws IOException;

    void writeStartObject(JsonGenerator jsonGenerator) throws IOException;

    void writeEndObject(JsonGenerator jsonGenerator) throws IOException;

    void writeObjectEntrySeparator(JsonGenerator jsonGenerator) throws IOException;

    void writeObjectFieldValueSeparator(JsonGenerator jsonGenerator) throws IOException;

    void writeArrayValueSeparator(JsonGenerator jsonGenerator) throws IOException;

    void writeEndArray(JsonGenerator jsonGenerator, int i) throws IOException;

    void writeStartArray(JsonGenerator jsonGenerator) throws IOException;

    void writeEndObjectAt(JsonGenerator jsonGenerator, int i) throws IOException;

    void writeArrayElementSeparator(JsonGenerator jsonGenerator) throws IOException;
}
