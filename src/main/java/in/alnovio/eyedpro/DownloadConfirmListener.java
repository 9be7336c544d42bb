/*
 * Positive-button handler of the file dialog: it passes the FileMessage held by its
 * FileClickListener, with the adapter's context, to SendBirdChatActivity.downloadFile.
 */
package in.alnovio.eyedpro;

import android.content.DialogInterface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;

import unnamed.FileMessage;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final FileClickListener listener;

    public DownloadConfirmListener(FileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        try {
            SendBirdChatActivity.downloadFile((FileMessage) listener.message, listener.adapter.context);
        } catch (IOException e) {
            // An IOException, such as failing to create the target file, is printed and reported
            // to Crashlytics, and the user sees no message.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
