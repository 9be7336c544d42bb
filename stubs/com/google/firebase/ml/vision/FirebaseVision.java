package com.google.firebase.ml.vision;

import com.google.firebase.ml.vision.document.FirebaseVisionCloudDocumentRecognizerOptions;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabeler;
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

/**
 * Stand-in for Firebase ML Vision's entry point (firebase-ml-vision, not served; its cloud
 * recognisers need a Firebase project). The cloud recognisers it hands out work locally: text
 * through the shared standin.TextReader (tess4j over tesseract-ocr), labels from the picture itself
 * through standin.AnnotateServer.labels (the names of its main colours), as the annotate stand-in.
 */
public class FirebaseVision {
    private static final FirebaseVision INSTANCE = new FirebaseVision();

    public static FirebaseVision getInstance() {
        return INSTANCE;
    }

    public FirebaseVisionImageLabeler getCloudImageLabeler() {
        return new FirebaseVisionImageLabeler();
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer() {
        return new FirebaseVisionTextRecognizer(null);
    }

    public FirebaseVisionTextRecognizer getCloudTextRecognizer(FirebaseVisionCloudTextRecognizerOptions options) {
        return new FirebaseVisionTextRecognizer(options);
    }

    public FirebaseVisionDocumentTextRecognizer getCloudDocumentTextRecognizer() {
        return new FirebaseVisionDocumentTextRecognizer(null);
    }

    public FirebaseVisionDocumentTextRecognizer getCloudDocumentTextRecognizer(FirebaseVisionCloudDocumentRecognizerOptions options) {
        return new FirebaseVisionDocumentTextRecognizer(options);
    }
}
