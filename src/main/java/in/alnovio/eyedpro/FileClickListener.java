/*
 * Click handler for file-message rows that asks before downloading: it shows a dialog whose
 * positive button runs a DownloadConfirmListener linked back to this listener, which reads the
 * adapter and message from here.
 */
package in.alnovio.eyedpro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import unnamed.StringDecoder;

public class FileClickListener implements View.OnClickListener {
    public final SendBirdChatActivity.MessageAdapter adapter;
    /**
     * Row item passed in by MessageAdapter; DownloadConfirmListener later casts it to FileMessage.
     */
    public final Object message;

    public FileClickListener(SendBirdChatActivity.MessageAdapter adapter, Object message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .setTitle(StringDecoder.decode(-743573829810981L))
                .setMessage(adapter.context.getResources().getString(R.string.message_download_file))
                .setPositiveButton(StringDecoder.decode(-743621074451237L), new DownloadConfirmListener(this))
                .setNegativeButton(StringDecoder.decode(-743633959353125L), new DialogInterface.OnClickListener() {
                    // Empty handler, because AlertDialog closes itself after any button press.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismiss
                    }
                })
                .create();
        dialog.show();
    }
}
