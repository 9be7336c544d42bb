package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity;
import in.alnovio.eyedpro.R;

/** A language row of the first OCR screen's language dialog: makes it the OCR language, saves it and closes the dialog. */
public class LanguageListener implements View.OnClickListener {
    public final OcrCaptureActivity activity;
    public final String code;
    public final String name;
    public final Dialog dialog;

    public LanguageListener(OcrCaptureActivity activity, String code, String name, Dialog dialog) {
        this.activity = activity;
        this.code = code;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.selectedLangPattern = code;
        App.appInfo.setLangPattern(code);
        activity.showToast(activity.getString(R.string.event_ocr_lang_selected) + " " + name);
        dialog.dismiss();
    }
}
