package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.Recognition;

import standin.TextReader;

/**
 * Stand-in for Firebase ML Vision's cloud text recogniser (not served): reads the picture's text
 * for real through the shared standin.TextReader (tess4j over tesseract-ocr, English data).
 */
public class FirebaseVisionTextRecognizer {
    public final FirebaseVisionCloudTextRecognizerOptions options;

    public FirebaseVisionTextRecognizer(FirebaseVisionCloudTextRecognizerOptions options) {
        this.options = options;
    }

    public Task<FirebaseVisionText> processImage(final FirebaseVisionImage image) {
        return Recognition.run(() -> new FirebaseVisionText(TextReader.read(image.bytes)));
    }
}
