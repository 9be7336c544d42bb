package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Firebase ML Vision's cloud text options (not served): the language hints. */
public class FirebaseVisionCloudTextRecognizerOptions {
    public final List<String> languageHints;

    FirebaseVisionCloudTextRecognizerOptions(List<String> languageHints) {
        this.languageHints = languageHints;
    }

    public static class Builder {
        private List<String> languageHints = new ArrayList<>();

        public Builder setLanguageHints(List<String> hints) {
            languageHints = hints;
            return this;
        }

        public FirebaseVisionCloudTextRecognizerOptions build() {
            return new FirebaseVisionCloudTextRecognizerOptions(languageHints);
        }
    }
}
