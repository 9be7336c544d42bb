package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import in.alnovio.eyedpro.AccessibleCameraActivity;

import java.io.File;

/** Names the new photo: renames its file to the entered name, keeping the extension. */
public class PositiveDialogListener implements DialogInterface.OnClickListener {
    public final AccessibleCameraActivity activity;
    public final EditText editText;

    public PositiveDialogListener(AccessibleCameraActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString().trim();
        if (name.isEmpty() || activity.photoPath == null) {
            return;
        }
        int dot = activity.photoPath.lastIndexOf('.');
        String newPath = dot > 0 ? name + activity.photoPath.substring(dot) : name;
        File from = new File(activity.photoDirPath + activity.photoPath);
        File to = new File(activity.photoDirPath + newPath);
        if (from.renameTo(to)) {
            activity.photoPath = newPath;
            activity.imageDir = to;
        }
    }
}
