/*
 * Handles a tap on one language entry in a dialog. If the chosen code differs from the activity's
 * static languageCode, it stores the new code and display name on the activity and in App.appInfo,
 * then shows a toast naming the mode. The dialog is cancelled in both cases.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OfflineOcrCaptureActivity;
import in.alnovio.eyedpro.R;

public class LanguageSelectClickListener implements View.OnClickListener {
    public final OfflineOcrCaptureActivity activity;
    public final String langCode;
    public final String langName;
    public final Dialog dialog;

    public LanguageSelectClickListener(OfflineOcrCaptureActivity activity, String langCode, String langName, Dialog dialog) {
        this.activity = activity;
        this.langCode = langCode;
        this.langName = langName;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // matches treats the stored code as a regular expression that must cover all of langCode,
        // so a plain code such as "en" matches only an equal string.
        if(!langCode.matches(OfflineOcrCaptureActivity.languageCode)){
            OfflineOcrCaptureActivity.languageCode = langCode;
            activity.currentMode = langName;
            App.appInfo.setCurrentMode(activity.currentMode);
            App.appInfo.setLanguage(OfflineOcrCaptureActivity.languageCode);
            activity.showToast(activity.getResources().getString(R.string.event_ocr_lang_selected) + StringDecoder.decode(-389114473839397L) + activity.currentMode);
        }
        if(!langCode.matches(StringDecoder.decode(-389123063773989L))){
            StringDecoder.decode(-389148833577765L);
        }
        // Reached on every click, so picking the language already in use just closes the dialog.
        this.dialog.cancel();

    }
}
