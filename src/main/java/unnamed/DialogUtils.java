package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.util.Hashtable;

/** Small shared helpers: null-safe dialog dismissal, error reporting, closing, keyboard. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Dismisses the dialog if it is there and showing. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        dismiss(dialog);
    }

    /** Logs the error and records it with Crashlytics. */
    public static void reportError(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error.getMessage()), error);
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    public static void showError(String tag, Throwable error) {
        reportError(tag, error);
    }

    public static void logError(String tag, Throwable error) {
        reportError(tag, error);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** The file path of a shared file's address: the file itself, else a copy in the cache; null when unreadable. */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), new File(String.valueOf(uri.getPath())).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A picked file for the chat's upload: its path (a local copy when it is a content address),
     * MIME type and size, under the keys the chat reads.
     */
    public static Hashtable<String, Object> getFileInfo(Context context, Uri uri) throws IOException {
        File file;
        if ("file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
        } else {
            String name = uri.getLastPathSegment();
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = cursor.getString(0);
                }
            }
            file = new File(context.getCacheDir(), new File(name).getName());
            try (OutputStream out = new FileOutputStream(file)) {
                StreamUtils.copy(context.getContentResolver().openInputStream(uri), out);
            }
        }
        String mime = context.getContentResolver().getType(uri);
        if (mime == null) {
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        }
        Hashtable<String, Object> info = new Hashtable<>();
        info.put(StringDecoder.decode(-685926778764069L), file.getAbsolutePath());
        info.put(StringDecoder.decode(-685948253600549L), mime == null ? "application/octet-stream" : mime);
        info.put(StringDecoder.decode(-685969728437029L), (int) file.length());
        return info;
    }

    public static void hideKeyboard(Activity activity) {
        final View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
