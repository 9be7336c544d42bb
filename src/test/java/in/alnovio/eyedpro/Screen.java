package in.alnovio.eyedpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/** Reads what a screen shows a person: its visible texts and list items, the last toast and dialog, and what was spoken. */
public final class Screen {
    private Screen() {
    }

    /** The visible texts of the view tree, and the items of its lists and grids. */
    public static List<String> texts(View view) {
        final List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            final AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The text of the last toast shown, or null. */
    public static String toast() {
        final Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        final String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : String.join(" ", texts(toast.getView()));
    }

    /** The texts of the last dialog shown, or an empty list. */
    public static List<String> dialog() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return new ArrayList<>();
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /** What was spoken last, or null. */
    public static String spoken() {
        return ShadowTextToSpeech.getLastTextToSpeechInstance() == null ? null
                : shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Everything a person would see and hear now. */
    public static String describe(Activity activity) {
        return "screen: " + activity.getClass().getSimpleName() + "\n  shows: "
                + texts(activity.getWindow().getDecorView()) + "\n  toast: " + toast()
                + "\n  dialog: " + dialog() + "\n  spoken: " + spoken();
    }
}
