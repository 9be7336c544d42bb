package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import java.io.Closeable;
import java.io.IOException;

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

    public static void hideKeyboard(Activity activity) {
        final View view = activity == null ? null : activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
