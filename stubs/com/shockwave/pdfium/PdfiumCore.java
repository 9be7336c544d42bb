package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Stand-in for Pdfium's PdfiumCore (pdfium-android), over Apache PDFBox: opens a document from a
 * file descriptor (with its password when it has one), counts its pages, gives page sizes in
 * pixels at the screen's density and renders a page into a Bitmap (PDFBox draws it with
 * java.awt, then the pixels are copied).
 */
public class PdfiumCore {
    private final int dpi;

    public PdfiumCore(Context context) {
        dpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        return newDocument(fd, null);
    }

    /**
     * Reads the whole file; a missing or wrong password throws PdfPasswordException. The descriptor
     * is left open to its owner (closing one under Robolectric needs java.io opened to it).
     */
    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final InputStream in = new FileInputStream(fd.getFileDescriptor());
        final byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        try {
            return new PdfDocument(Loader.loadPDF(bytes.toByteArray(), password == null ? "" : password));
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        }
    }

    /** Checks that the page exists; returns its index as the page's handle. */
    public long openPage(PdfDocument doc, int index) {
        doc.document.getPage(index);
        return index;
    }

    /** The number of pages. */
    public int getPageCount(PdfDocument doc) {
        return doc.document.getNumberOfPages();
    }

    public int getPageWidth(PdfDocument doc, int index) {
        return Math.round(doc.document.getPage(index).getCropBox().getWidth() * dpi / 72f);
    }

    public int getPageHeight(PdfDocument doc, int index) {
        return Math.round(doc.document.getPage(index).getCropBox().getHeight() * dpi / 72f);
    }

    /** Draws the page scaled to width x height with its top left corner at (startX, startY) of the bitmap. */
    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int index, int startX, int startY, int width, int height) throws IOException {
        final PDPage page = doc.document.getPage(index);
        final float scale = width / page.getCropBox().getWidth();
        final BufferedImage image = new PDFRenderer(doc.document).renderImage(index, scale, ImageType.RGB);
        final int w = Math.min(Math.min(image.getWidth(), width), bitmap.getWidth() - startX);
        final int h = Math.min(Math.min(image.getHeight(), height), bitmap.getHeight() - startY);
        final int[] pixels = image.getRGB(0, 0, w, h, null, 0, w);
        bitmap.setPixels(pixels, 0, w, startX, startY, w, h);
    }

    public void closeDocument(PdfDocument doc) {
        try {
            doc.document.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
