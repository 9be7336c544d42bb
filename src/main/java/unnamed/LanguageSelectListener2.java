/*
 * Click handler for one language option in a dialog. If the option differs from the static current
 * language, it updates the static code and the activity's language name, saves both through
 * App.appInfo, switches the source to the new language and shows a toast. The dialog is cancelled
 * in every case.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.RealtimeOCRMainActivity2;

public class LanguageSelectListener2 implements View.OnClickListener {

    public final RealtimeOCRMainActivity2 activity;
    public final String language;
    public final String languageName;
    public final Dialog dialog;

    public LanguageSelectListener2(RealtimeOCRMainActivity2 parent, String lang, String langName, Dialog customDialog) {
        this.activity = parent;
        this.language = lang;
        this.languageName = langName;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {

        // matches treats the stored code as a regular expression, so a character such as a dot in
        // it matches more than itself.
        if (!language.matches(RealtimeOCRMainActivity2.the_languageName_short))
        {
            RealtimeOCRMainActivity2.the_languageName_short = language;
            activity.PREF_LANGUAGE=languageName;
            App.appInfo.saveLanguageName(activity.PREF_LANGUAGE);
            App.appInfo.saveLanguage(RealtimeOCRMainActivity2.the_languageName_short);
            activity.source.setLanguage(RealtimeOCRMainActivity2.the_languageName_short);
            activity.showToast(activity.getResources().getString(R.string.event_ocr_lang_selected) + StringDecoder.decode(-605902948104997L) +activity.PREF_LANGUAGE);
        }

        if (!language.matches(StringDecoder.decode(-605911538039589L))) {
            String str = RealtimeOCRMainActivity2.TAG;
            StringDecoder.decode(-605937307843365L);
        }

        dialog.cancel();
    }
}
