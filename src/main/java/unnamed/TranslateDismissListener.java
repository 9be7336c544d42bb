package unnamed;

import android.content.DialogInterface;

import in.alnovio.eyedpro.SendBirdChatActivity;

/** Closes the translation dialog. */
public class TranslateDismissListener implements DialogInterface.OnClickListener {
    public final SendBirdChatActivity.TranslateTask task;

    public TranslateDismissListener(SendBirdChatActivity.TranslateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
