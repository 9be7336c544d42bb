/*
 * Chains several CharSequenceTranslator instances and, at each input position, lets the first one
 * that consumes any characters handle it.
 */
package unnamed;

import org.apache.commons.lang3.text.translate.CharSequenceTranslator;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class CompositeTranslator extends CharSequenceTranslator {

    /**
     * Holds the non-null translators in constructor argument order, and that order sets their
     * priority.
     */
    public final List<CharSequenceTranslator> translators = new ArrayList<CharSequenceTranslator>();


    public CompositeTranslator(CharSequenceTranslator... translators) {
        for (int i = 0, sz = translators.length; i < sz; i++) {
            CharSequenceTranslator translator = translators[i];
            if (translator != null) {
                this.translators.add(translator);
            }
        }
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        for (CharSequenceTranslator translator : this.translators) {
            int consumed = translator.translate(input, index, out);

            // Zero means this translator did not match here, so the next one is tried; a zero
            // result overall leaves the position to the base class.
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }
}
