package com.google.firebase.ml.vision.document;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase ML Vision's cloud document options (not served): the language hints. */
public class FirebaseVisionCloudDocumentRecognizerOptions {
    public final List<String> languageHints;

    FirebaseVisionCloudDocumentRecognizerOptions(List<String> languageHints) {
        this.languageHints = languageHints;
    }

    public static class Builder {
        private List<String> languageHints = new ArrayList<>();

        public Builder setLanguageHints(List<String> hints) {
            languageHints = hints;
            return this;
        }

        public FirebaseVisionCloudDocumentRecognizerOptions build() {
            return new FirebaseVisionCloudDocumentRecognizerOptions(languageHints);
        }
    }
}
