package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel;

import java.util.List;

/**
 * Sends the cloud labeler's labels as the task's result, numbered, one a line; none sends null (nothing in the picture).
 */
public class LabelSuccessListener implements OnSuccessListener<List<FirebaseVisionImageLabel>> {
    public final ImageRecognitionTask task;

    public LabelSuccessListener(ImageRecognitionTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<FirebaseVisionImageLabel> labels) {
        StringBuilder text = new StringBuilder();
        int number = 0;
        for (FirebaseVisionImageLabel label : labels) {
            text.append(++number).append(". ").append(label.getText()).append('\n');
        }
        ImageRecognitionTask.sendResult(task, task.resultCode, text.length() == 0 ? null : text.toString());
    }
}
