package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Sends the recognition's failure to the task's handler as its error.
 */
public class DocumentTextFailureListener implements OnFailureListener {
    public final ImageRecognitionTask task;

    public DocumentTextFailureListener(ImageRecognitionTask task) {
        this.task = task;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        ImageRecognitionTask.sendResult(task, task.errorCode, e);
    }
}
