package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity4;
import in.alnovio.eyedpro.R;

/** A language row of OcrCaptureActivity4's language dialog: makes it the OCR language, saves it and closes the dialog. */
public class OcrLanguageClickListener implements View.OnClickListener {
    public final OcrCaptureActivity4 activity;
    public final String name;
    public final String code;
    public final Dialog dialog;

    public OcrLanguageClickListener(OcrCaptureActivity4 activity, String name, String code) {
        this(activity, name, code, activity.languageDialog);
    }

    public OcrLanguageClickListener(OcrCaptureActivity4 activity, String name, String code, Dialog dialog) {
        this.activity = activity;
        this.name = name;
        this.code = code;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.ocrLanguage = name;
        activity.languageCode = code;
        App.appInfo.setOcrLanguage(name);
        App.appInfo.saveLanguageCode(code);
        if (LanguageNames.ready) {
            activity.ocrHelper.setLanguage(code);
        }
        activity.showToast(activity.getString(R.string.event_ocr_lang_selected) + " " + name);
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
