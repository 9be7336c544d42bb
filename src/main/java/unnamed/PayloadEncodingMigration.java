/*
 * Schema migration step, shared through the single INSTANCE, that adds a payload_encoding text
 * column to the events table.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class PayloadEncodingMigration implements SchemaManager.Migration {
  public static final PayloadEncodingMigration INSTANCE = new PayloadEncodingMigration();

  @Override
  public final void upgrade(SQLiteDatabase finalDb) {
    String dbName = SchemaManager.DB_NAME;
    // Existing rows get NULL in the new column, and running this on a table that already has the
    // column makes SQLite throw.
    finalDb.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
  }
}
