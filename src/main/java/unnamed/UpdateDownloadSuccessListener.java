package unnamed;

import android.content.Intent;
import androidx.core.content.FileProvider;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import in.alnovio.eyedpro.MainActivity;
import java.io.File;

/** The update file is downloaded: hands it to the package installer. */
public class UpdateDownloadSuccessListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final MainActivity activity;
    public final File file;

    public UpdateDownloadSuccessListener(MainActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot snapshot) {
        DialogUtils.dismiss(activity.progressDialog);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
