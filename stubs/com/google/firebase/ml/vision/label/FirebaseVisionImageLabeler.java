package com.google.firebase.ml.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.Recognition;

import java.util.ArrayList;
import java.util.List;

import standin.AnnotateServer;

/**
 * Stand-in for Firebase ML Vision's cloud image labeler (not served): labels computed from the
 * picture itself by the annotate stand-in's label source (the names of its main colours), most
 * prominent first.
 */
public class FirebaseVisionImageLabeler {

    public Task<List<FirebaseVisionImageLabel>> processImage(final FirebaseVisionImage image) {
        return Recognition.run(() -> {
            List<FirebaseVisionImageLabel> labels = new ArrayList<>();
            List<String> names = AnnotateServer.labels == null ? new ArrayList<String>() : AnnotateServer.labels.labels(image.bytes);
            for (int i = 0; i < names.size(); i++) {
                labels.add(new FirebaseVisionImageLabel(names.get(i), 0.9f - 0.05f * i));
            }
            return labels;
        });
    }
}
