package com.google.firebase.ml.vision.common;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Firebase ML Vision's image (not served): the picture's encoded bytes, read from its address. */
public class FirebaseVisionImage {
    public final byte[] bytes;

    FirebaseVisionImage(byte[] bytes) {
        this.bytes = bytes;
    }

    public static FirebaseVisionImage fromFilePath(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no image address");
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new FirebaseVisionImage(out.toByteArray());
        }
    }
}
