/*
 * Applies a language picked in a dialog of the OCR capture activity. When the picked value differs
 * from the saved language code, it is stored in the activity, saved with its key through
 * App.appInfo and passed to the OCR service. The dialog is cancelled in every case.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity5;

public class ApplyValueClickListener implements View.OnClickListener {

    public final OcrCaptureActivity5 activity;
    public final String newValue;
    public final String key;
    public final Dialog dialog;

    public ApplyValueClickListener(OcrCaptureActivity5 activity, String newValue, String key, Dialog dialog) {

        this.activity = activity;
        this.newValue = newValue;
        this.key = key;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // String.matches treats the saved code as a regular expression that must match the whole
        // new value, so this is not a plain equality test.
        if (!newValue.matches(activity.savedLanguageCode)) {

            activity.savedLanguageCode = newValue;

            App.appInfo.saveSelectedKey(key);
            App.appInfo.saveLanguageCode(activity.savedLanguageCode);
            activity.ocrService.setLanguage(activity.savedLanguageCode);

        }

        if (!newValue.matches(StringDecoder.decode(-916905824975653L))) {

            StringDecoder.decode(-916931594779429L);
            StringDecoder.decode(-917017494125349L);
        }

        // Runs whether or not the language changed, so choosing the current language also closes
        // the dialog.
        dialog.cancel();
    }
}
