/*
 * Positive-button handler of the message dialog: it reads the id of the row's UserMessage from its
 * MessageLongClickListener and passes it, with a new DeleteCallback, to SendBird.g().g.j.
 */
package in.alnovio.eyedpro;

import android.content.DialogInterface;

import com.sendbird.android.SendBird;

import unnamed.UserMessage;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final MessageLongClickListener listener;

    public DeleteConfirmListener(MessageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        long messageId = ((UserMessage) listener.message).messageId;
        SendBird.g().g.j(messageId, new DeleteCallback(this));
    }
}
