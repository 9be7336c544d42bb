package net.sqlcipher.database;

/** Stand-in for SQLCipher's SQLiteException. */
public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String message) {
        super(message);
    }
}
