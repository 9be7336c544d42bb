package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

/**
 * Sends the recognised text as the task's result; no text sends null (nothing in the picture).
 */
public class TextSuccessListener implements OnSuccessListener<FirebaseVisionText> {
    public final ImageRecognitionTask task;

    public TextSuccessListener(ImageRecognitionTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(FirebaseVisionText result) {
        String text = result.getText();
        ImageRecognitionTask.sendResult(task, task.resultCode, text == null || text.trim().isEmpty() ? null : text);
    }
}
