/*
 * Converts the next value of a Gson JsonReader into plain Java objects by recursive descent.
 * Arrays become unmodifiable lists and objects become unmodifiable insertion-ordered maps, while
 * booleans, numbers, strings and null become Boolean, Double, String and null.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public final class JsonValueReader {
    public static final Logger logger;

    static {
        logger = Logger.getLogger(JsonValueReader.class.getName());
    }

    public static Object readValue(JsonReader reader) throws IOException {
        Object result = null;
        boolean hasNext = reader.hasNext();
        // Fails with IllegalStateException when called with nothing left in the current array or
        // object, where hasNext is false.
        Preconditions.checkState(hasNext, "unexpected end of JSON");
        switch(reader.peek()) {
            case BEGIN_ARRAY: {
                reader.beginArray();
                List list = new ArrayList();
                while(reader.hasNext()) {
                    list.add(JsonValueReader.readValue(reader));
                }
                Preconditions.checkState((reader.peek() == JsonToken.END_ARRAY), ("Bad token: " + reader.getPath()));
                reader.endArray();
                return Collections.unmodifiableList(list);
            }
            case BEGIN_OBJECT: {
                reader.beginObject();
                Map map = new LinkedHashMap();
                while(reader.hasNext()) {
                    // With a duplicate key the later value wins, since put replaces the value
                    // while the LinkedHashMap keeps the key's first position.
                    map.put(reader.nextName(), JsonValueReader.readValue(reader));
                }
                Preconditions.checkState((reader.peek() == JsonToken.END_OBJECT), ("Bad token: " + reader.getPath()));
                reader.endObject();
                return Collections.unmodifiableMap(map);
            }
            case BOOLEAN: {
                result = reader.nextBoolean();
                return result;
            }
            case NULL: {
                reader.nextNull();
                return result;
            }
            case NUMBER: {
                // Every number becomes a Double, so an integer such as 3 comes back as 3.0, and
                // integers above 2^53 can lose precision.
                return reader.nextDouble();
            }
            case STRING: {
                return reader.nextString();
            }
        }
        // Reached for tokens that no case handles, such as a NAME token.
        throw new IllegalStateException(("Bad token: " + reader.getPath()));
    }
}
