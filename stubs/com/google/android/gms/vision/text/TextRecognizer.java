package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import net.sourceforge.tess4j.Word;

import java.awt.image.BufferedImage;

import standin.TextReader;

/**
 * Stand-in for Play services Vision's on-device TextRecognizer (not served): recognises the
 * frame's text for real through the shared standin.TextReader (tess4j over tesseract-ocr), one
 * TextBlock per line, top to bottom.
 */
public class TextRecognizer extends Detector<TextBlock> {

    TextRecognizer() {
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        final SparseArray<TextBlock> blocks = new SparseArray<>();
        final BufferedImage image = picture(frame);
        if (image == null) {
            return blocks;
        }
        for (Word line : TextReader.lines(image)) {
            final java.awt.Rectangle r = line.getBoundingBox();
            blocks.append(blocks.size(), new TextBlock(line.getText(), new Rect(r.x, r.y, r.x + r.width, r.y + r.height)));
        }
        return blocks;
    }

    /** The frame's picture turned upright by its rotation (a quarter turn per step). */
    static BufferedImage picture(Frame frame) {
        final Bitmap bitmap = frame.getBitmap();
        final int w = frame.getMetadata().getWidth();
        final int h = frame.getMetadata().getHeight();
        final BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        if (bitmap != null) {
            final int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            image.setRGB(0, 0, w, h, pixels, 0, w);
        } else if (frame.getGrayscaleImageData() != null) {
            final java.nio.ByteBuffer grey = frame.getGrayscaleImageData().duplicate();
            grey.rewind();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    final int v = grey.get() & 0xff;
                    image.setRGB(x, y, v << 16 | v << 8 | v);
                }
            }
        } else {
            return null;
        }
        final int turn = (4 - frame.getMetadata().getRotation() % 4) % 4;
        return turn == 0 ? image : turn(image, turn * 90);
    }

    static BufferedImage turn(BufferedImage image, int degrees) {
        final boolean swap = degrees % 180 != 0;
        final BufferedImage turned = new BufferedImage(swap ? image.getHeight() : image.getWidth(),
                swap ? image.getWidth() : image.getHeight(), BufferedImage.TYPE_INT_RGB);
        final java.awt.Graphics2D g = turned.createGraphics();
        g.translate(turned.getWidth() / 2.0, turned.getHeight() / 2.0);
        g.rotate(Math.toRadians(degrees));
        g.translate(-image.getWidth() / 2.0, -image.getHeight() / 2.0);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return turned;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
