package unnamed;

import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.RealtimeOCRMainActivity2;

/** A language row of the real-time OCR screen's language list: makes it the OCR and speech language. */
public class LanguageSelectListener implements View.OnClickListener {
    public final RealtimeOCRMainActivity2 activity;
    public final String languageName;
    public final String language;

    public LanguageSelectListener(RealtimeOCRMainActivity2 activity, String languageName, String language) {
        this.activity = activity;
        this.languageName = languageName;
        this.language = language;
    }

    @Override
    public void onClick(View v) {
        RealtimeOCRMainActivity2.the_languageName_short = language;
        activity.PREF_LANGUAGE = languageName;
        App.appInfo.saveLanguageName(languageName);
        App.appInfo.saveLanguage(language);
        if (activity.source != null) {
            activity.source.setLanguage(language);
        }
        activity.showToast(activity.getString(R.string.event_ocr_lang_selected) + " " + languageName);
    }
}
