package com.shockwave.pdfium;

import java.io.IOException;

/** Stand-in for Pdfium's PdfPasswordException: the document needs a password, or the one given is wrong. */
public class PdfPasswordException extends IOException {
    public PdfPasswordException(String message) {
        super(message);
    }
}
