package com.google.android.gms.vision.text;

import android.graphics.Rect;

/** Stand-in for Play services Vision's TextBlock (not served): one recognised block (here one line) of text. */
public class TextBlock {
    private final String value;
    private final Rect boundingBox;

    public TextBlock(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    public String getValue() {
        return value;
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public String getLanguage() {
        return standin.AnnotateServer.LANGUAGE;
    }
}
