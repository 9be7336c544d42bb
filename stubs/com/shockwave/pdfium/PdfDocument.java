package com.shockwave.pdfium;

import org.apache.pdfbox.pdmodel.PDDocument;

/** Stand-in for Pdfium's PdfDocument (the handle of an open document): here an open PDFBox document. */
public class PdfDocument {
    public final PDDocument document;

    public PdfDocument(PDDocument document) {
        this.document = document;
    }
}
