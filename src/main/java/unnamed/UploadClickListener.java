package unnamed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import in.alnovio.eyedpro.SendBirdChatActivity;

/**
 * The chat's upload button: asks for the two storage permissions when missing (the activity's
 * REQUEST_READ_PERMISSION), otherwise opens the file picker, whose result the fragment uploads.
 */
public class UploadClickListener implements View.OnClickListener {
    public final SendBirdChatActivity.MessagingFragment fragment;

    public UploadClickListener(SendBirdChatActivity.MessagingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ContextCompat.checkSelfPermission(fragment.getActivity(), permissions[0]) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(fragment.getActivity(), permissions[1]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(fragment.getActivity(), permissions, SendBirdChatActivity.REQUEST_READ_PERMISSION);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        fragment.startActivityForResult(intent, SendBirdChatActivity.ACTIVITY_CHANNEL_SETTINGS);
    }
}
