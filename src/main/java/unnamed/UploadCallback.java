package unnamed;

import android.widget.Toast;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.SendBirdChatActivity;

/** After an upload: the button comes back, and the uploaded file is sent into the channel. */
public class UploadCallback implements SendBird.UploadHandler {
    public final SendBirdChatActivity.MessagingFragment fragment;

    public UploadCallback(SendBirdChatActivity.MessagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpload(ConnectionInfo fileInfo, SendBirdException error) {
        fragment.setUploading(false);
        if (error != null) {
            Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.error_upload_path), Toast.LENGTH_LONG).show();
            return;
        }
        SendBird.sendFile(fileInfo);
    }
}
