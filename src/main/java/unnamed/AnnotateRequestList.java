package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.api.services.vision.v1.model.AnnotateImageRequest;
import com.google.api.services.vision.v1.model.Feature;
import com.google.api.services.vision.v1.model.Image;
import com.google.api.services.vision.v1.model.ImageContext;

import in.alnovio.eyedpro.OcrCaptureActivity4;
import in.alnovio.eyedpro.SharedToVisionActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The one-request list of an AnnotateTask: its cached picture, decoded with the task's options
 * (sample size), as JPEG content, with the task's feature.
 */
public class AnnotateRequestList extends ArrayList<AnnotateImageRequest> {
    public final SharedToVisionActivity.AnnotateTask task;

    public AnnotateRequestList(SharedToVisionActivity.AnnotateTask task) {
        this.task = task;
        Bitmap bitmap = BitmapFactory.decodeFile(task.path, task.options);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Image image = new Image();
        image.encodeContent(jpeg.toByteArray());
        Feature feature = new Feature();
        feature.setType(task.feature);
        feature.setMaxResults(10);
        AnnotateImageRequest request = new AnnotateImageRequest();
        request.setImage(image);
        request.setFeatures(Collections.singletonList(feature));
        add(request);
    }

    /** The one-request list of OcrCaptureActivity4's CloudVisionTask2: its captured picture as JPEG, for text, with the chosen language as a hint. */
    public AnnotateRequestList(CloudVisionTask2 ocrTask) {
        this.task = null;
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        OcrCaptureActivity4.capturedImage.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Image image = new Image();
        image.encodeContent(jpeg.toByteArray());
        Feature feature = new Feature();
        feature.setType("TEXT_DETECTION");
        feature.setMaxResults(10);
        AnnotateImageRequest request = new AnnotateImageRequest();
        request.setImage(image);
        request.setFeatures(Collections.singletonList(feature));
        if (ocrTask.activity.languageCode != null) {
            request.setImageContext(new ImageContext().setLanguageHints(Collections.singletonList(ocrTask.activity.languageCode)));
        }
        add(request);
    }
}
