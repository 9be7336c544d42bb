/*
 * Holds an ordered, read-only view of name/value pairs whose values may be of any type, with
 * StringPair as the string-valued case. Each pair prints as name=value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NameValueList {
    public final List<Pair<?>> entries;

    public NameValueList(List<Pair<?>> entries) {
        // Wraps rather than copies, so later changes to the caller's list still show through.
        this.entries = Collections.unmodifiableList(entries);
    }

    public final static class StringPair extends Pair<String> {
        public StringPair(String name, String value) {
            super(name, value);
        }
    }

    public static abstract class Pair<T> {
        public final String name;
        public final T value;

        public Pair(String name, T value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return String.format("%s=%s", name, value);
        }
    }

    @Override
    public String toString() {
        // Copying into an ArrayList gives bracketed, comma-separated output such as [a=1, b=2].
        return new ArrayList<Pair<?>>(entries).toString();
    }
}
