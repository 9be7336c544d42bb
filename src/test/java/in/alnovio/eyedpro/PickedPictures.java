package in.alnovio.eyedpro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import standin.CameraPicture;

/**
 * The gallery for the OCR screens' picker under Robolectric: a picked picture's row answers every
 * asked column with the file of the picture eyedpro.camera.picture names.
 */
public class PickedPictures extends ContentProvider {
    public static final String AUTHORITY = "in.alnovio.eyedpro.test.pictures";
    public static final Uri PICTURE = Uri.parse("content://" + AUTHORITY + "/images/1");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] row = new Object[projection.length];
        for (int i = 0; i < row.length; i++) {
            row[i] = System.getProperty(CameraPicture.PROPERTY);
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
