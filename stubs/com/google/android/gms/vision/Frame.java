package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/**
 * Stand-in for Play services Vision's Frame (not served): one camera image as NV21 data (its first
 * width*height bytes are the grey plane), with its metadata.
 */
public class Frame {
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_90 = 1;
    public static final int ROTATION_180 = 2;
    public static final int ROTATION_270 = 3;

    private final Metadata metadata = new Metadata();
    private ByteBuffer data;
    private android.graphics.Bitmap bitmap;

    /** The frame's picture when it was built from a Bitmap, else null. */
    public android.graphics.Bitmap getBitmap() {
        return bitmap;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public static class Builder {
        private final Frame frame = new Frame();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.data = data;
            frame.metadata.width = width;
            frame.metadata.height = height;
            frame.metadata.format = format;
            return this;
        }

        public Builder setBitmap(android.graphics.Bitmap image) {
            frame.bitmap = image;
            frame.metadata.width = image.getWidth();
            frame.metadata.height = image.getHeight();
            return this;
        }

        public Builder setId(int id) {
            frame.metadata.id = id;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            frame.metadata.timestampMillis = timestampMillis;
            return this;
        }

        public Builder setRotation(int rotation) {
            frame.metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            return frame;
        }
    }

    public static class Metadata {
        private int width, height, id, rotation, format = -1;
        private long timestampMillis;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getId() {
            return id;
        }

        public int getRotation() {
            return rotation;
        }

        public int getFormat() {
            return format;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }
    }
}
