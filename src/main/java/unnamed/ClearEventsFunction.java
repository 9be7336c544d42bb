package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

/**
 * The SQLite function that deletes all stored events and transport contexts.
 */
public final class ClearEventsFunction implements SQLiteEventStore.Function {
    public static final ClearEventsFunction INSTANCE = new ClearEventsFunction();

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        // A null where clause deletes every row. Events are cleared before transport contexts.
        db.delete("events", /* whereClause= */ null, new String[]{});
        db.delete("transport_contexts", /* whereClause= */ null, new String[]{});
        return null;
    }
}
