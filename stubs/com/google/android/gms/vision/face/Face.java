package com.google.android.gms.vision.face;

import android.graphics.PointF;

/**
 * Stand-in for Play services Vision's Face (not served): a face found in a frame, with its tracking
 * id and its box (top-left position, width and height in frame pixels). The cascade detector
 * computes no classification, so the probabilities are UNCOMPUTED_PROBABILITY.
 */
public class Face {
    public static final float UNCOMPUTED_PROBABILITY = -1.0f;

    private final int id;
    private final PointF position;
    private final float width, height;

    public Face(int id, PointF position, float width, float height) {
        this.id = id;
        this.position = position;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public PointF getPosition() {
        return position;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getIsSmilingProbability() {
        return UNCOMPUTED_PROBABILITY;
    }

    public float getIsLeftEyeOpenProbability() {
        return UNCOMPUTED_PROBABILITY;
    }

    public float getIsRightEyeOpenProbability() {
        return UNCOMPUTED_PROBABILITY;
    }
}
