package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentText;

/**
 * Sends the recognised document text as the task's result; no text sends null (nothing in the picture).
 */
public class DocumentTextSuccessListener implements OnSuccessListener<FirebaseVisionDocumentText> {
    public final ImageRecognitionTask task;

    public DocumentTextSuccessListener(ImageRecognitionTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(FirebaseVisionDocumentText result) {
        String text = result.getText();
        ImageRecognitionTask.sendResult(task, task.resultCode, text == null || text.trim().isEmpty() ? null : text);
    }
}
