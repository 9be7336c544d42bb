package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Base64;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * Pages of a PDF to have read: renders a page range (BitmapStitcher, through the Pdfium renderer)
 * and posts the picture to the text-annotating web service (ReportUploadTask, Cloud Vision's
 * request shape). The answer goes out on the app's event bus as a ScanOptions whose label is the
 * first page's index.
 */
public class PdfPageSource implements AsyncTask2.Callback2<Object> {
    public final Context context;
    public final String filePath;
    public final boolean passwordProtected;
    public final String password;
    public final PdfiumCore renderer;
    public String label;
    public int maxLines;
    public int maxSize;

    public PdfPageSource(Context context, String filePath, String password) {
        this.context = context;
        this.filePath = filePath;
        this.password = password;
        this.passwordProtected = password != null;
        this.renderer = new PdfiumCore(context);
    }

    /** The number of pages; a missing or wrong password throws PdfPasswordException. */
    public int pageCount() throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
        PdfDocument document;
        try {
            document = passwordProtected ? renderer.newDocument(fd, password) : renderer.newDocument(fd);
        } catch (IOException | RuntimeException e) {
            fd.close();
            throw e;
        }
        int count = renderer.getPageCount(document);
        renderer.closeDocument(document);
        return count;
    }

    /** Renders pages first to last in the background, then sends them to be read. */
    public void recognise(int first, int last) {
        label = String.valueOf(first);
        maxLines = last - first + 1;
        AsyncTask2<Object> task = new AsyncTask2<>();
        task.task = new BitmapStitcher(this, first, last);
        task.callback = this;
        task.execute();
    }

    @Override
    public void onResult(Object result) {
        Bitmap picture = (Bitmap) result;
        // null when no page of the range could be rendered
        if (picture == null) {
            return;
        }
        maxSize = Math.max(picture.getWidth(), picture.getHeight());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JsonObject image = new JsonObject();
        image.addProperty("content", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "DOCUMENT_TEXT_DETECTION");
        JsonArray features = new JsonArray();
        features.add(feature);
        JsonObject request = new JsonObject();
        request.add("image", image);
        request.add("features", features);
        JsonArray requests = new JsonArray();
        requests.add(request);
        JsonObject payload = new JsonObject();
        payload.add("requests", requests);
        new Thread(new ReportUploadTask(this, payload.toString(), false)).start();
    }

    /** SHA-1 of the package's signing certificate, in hex; "" when there is none. */
    public static String signatureOf(PackageManager packageManager, String packageName) {
        try {
            Signature[] signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The text found in the service's answer: the full text of the first response, "" when none. */
    public static String parseResponse(PdfPageSource owner, String body) {
        JsonObject response = new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("responses").get(0).getAsJsonObject();
        if (response.has("fullTextAnnotation")) {
            return response.getAsJsonObject("fullTextAnnotation").get("text").getAsString();
        }
        if (response.has("textAnnotations")) {
            return response.getAsJsonArray("textAnnotations").get(0).getAsJsonObject().get("description").getAsString();
        }
        return "";
    }
}
