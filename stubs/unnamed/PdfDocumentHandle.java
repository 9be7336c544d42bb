package unnamed;

import org.apache.pdfbox.pdmodel.PDDocument;

/** Stand-in for Pdfium's PdfDocument (the handle of an open document): here an open PDFBox document. */
public class PdfDocumentHandle {
    public final PDDocument document;

    public PdfDocumentHandle(PDDocument document) {
        this.document = document;
    }
}
