/*
 * Gson TypeToken that captures List<Note> as a generic type; the constructor ignores its activity
 * argument.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import in.alnovio.eyedpro.PdfReaderActivityOld2;

import java.util.List;

public class NoteListTypeToken extends TypeToken<List<Note>> {
    public NoteListTypeToken(PdfReaderActivityOld2 activity) {
    }
}
