package unnamed;

import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity2;
import in.alnovio.eyedpro.R;

/** A language row of OcrCaptureActivity2's dialog: makes it the speech language, saves it and closes the dialog. */
public class LanguageClickListener implements View.OnClickListener {
    public final OcrCaptureActivity2 activity;
    public final String language;

    public LanguageClickListener(OcrCaptureActivity2 activity, String language) {
        this.activity = activity;
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        activity.ttsLanguage = language;
        TextToSpeechHelper.language = language;
        App.appInfo.setTtsLanguage(language);
        activity.ttsEngine.setLocale(OcrLanguages.languageMap.get(language));
        activity.showToast(activity.getString(R.string.event_ocr_tts_selected) + " " + language);
        activity.languageDialog.dismiss();
    }
}
