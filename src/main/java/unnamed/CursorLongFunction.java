package unnamed;

import android.database.Cursor;

import com.google.firebase.firestore.util.Function;

/** Reads the first column of the current cursor row as a long. */
public final class CursorLongFunction implements Function {
  /**
   * Has no state, so one shared instance serves every caller.
   */
  public static final CursorLongFunction INSTANCE = new CursorLongFunction();

  @Override
  public final Object apply(Object obj) {
    // The cursor must already be on a row. The value is boxed to a Long.
    return ((Cursor) obj).getLong(0);
  }
}
