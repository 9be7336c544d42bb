/*
 * Long-press handler for user-message rows: it shows a confirmation dialog whose positive button
 * gets a DeleteConfirmListener built from this listener, which later reads the message from it.
 */
package in.alnovio.eyedpro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import unnamed.StringDecoder;

public class MessageLongClickListener implements View.OnLongClickListener {
    public final SendBirdChatActivity.MessageAdapter adapter;
    /**
     * Row item passed in by MessageAdapter; DeleteConfirmListener casts it to UserMessage to read
     * its id.
     */
    public final Object message;

    public MessageLongClickListener(SendBirdChatActivity.MessageAdapter adapter, Object message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View view) {
        AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .setTitle(StringDecoder.decode(-950698627660581L))
                .setMessage(StringDecoder.decode(-950737282366245L))
                .setPositiveButton(StringDecoder.decode(-950879016287013L), new DeleteConfirmListener(this))
                .setNegativeButton(StringDecoder.decode(-950891901188901L), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Dismiss
                    }
                })
                .create();
        dialog.show();

        // Returning true consumes the long press, so no regular click fires after it.
        return true;
    }
}
