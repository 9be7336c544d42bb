package com.google.firebase.ml.vision.document;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.Recognition;

import standin.TextReader;

/**
 * Stand-in for Firebase ML Vision's cloud document text recogniser (not served): reads the
 * picture's text for real through the shared standin.TextReader (tess4j over tesseract-ocr).
 */
public class FirebaseVisionDocumentTextRecognizer {
    public final FirebaseVisionCloudDocumentRecognizerOptions options;

    public FirebaseVisionDocumentTextRecognizer(FirebaseVisionCloudDocumentRecognizerOptions options) {
        this.options = options;
    }

    public Task<FirebaseVisionDocumentText> processImage(final FirebaseVisionImage image) {
        return Recognition.run(() -> new FirebaseVisionDocumentText(TextReader.read(image.bytes)));
    }
}
