/*
 * Handles the confirm button of a page-jump dialog. A non-blank entry is read as a one-based page
 * number: the dialog closes, the play direction is set to JUMP, and the activity goes to that
 * page. A blank entry leaves the dialog open and speaks a string from StringDecoder.
 */
package unnamed;

import android.app.Dialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;

import in.alnovio.eyedpro.PdfPlusOutputActivityMLKit;

public class PageJumpClickListener implements View.OnClickListener {
    public final PdfPlusOutputActivityMLKit activity;
    public final Dialog dialog;
    public final EditText text;

    public PageJumpClickListener(PdfPlusOutputActivityMLKit activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (text.getText().toString().trim().length() != 0) {
            // Integer.valueOf throws NumberFormatException for non-numeric text. Entering 3 goes
            // to page index 2, and entering 0 gives index -1.
            int pagenumber = (Integer.valueOf(text.getText().toString().trim()));
            DialogUtils.dismissDialog(dialog);
            activity.playDirection = PdfPlusOutputActivityMLKit.PLAY_DIRECTION.JUMP;
            activity.goToPage(pagenumber - 1, 0);
        } else
            activity.speech.tts.speak(StringDecoder.decode(-916794155825957L), TextToSpeech.QUEUE_FLUSH, null);
    }
}
