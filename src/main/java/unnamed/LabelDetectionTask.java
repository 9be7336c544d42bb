/*
 * Turns one image into a text list of detected object labels. run picks the image source,
 * processImage prepares the bytes by mode, detectLabels asks Amazon Rekognition for labels,
 * formatLabels translates and lays out the names, and sendMessage delivers 7920 with the text or
 * -7920 with the exception. The labels field gathers the names and is the list that detectLabels
 * returns.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;

import com.amazonaws.regions.Regions;
import com.amazonaws.services.rekognition.AmazonRekognitionClient;
import com.amazonaws.services.rekognition.model.DetectLabelsRequest;
import com.amazonaws.services.rekognition.model.Image;
import com.amazonaws.services.rekognition.model.Label;

import in.alnovio.eyedpro.App;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Call Amazon Rekognition for label detection.
// The calls to Rekognition are made from the thread that runs this Runnable,
// and the result is posted to the given handler.
public class LabelDetectionTask implements Runnable {

    public static String lookupString = StringTable.decode(-579682172762917L);
    public final Handler handler;
    /**
     * Chooses the preparation in processImage: 0 re-encodes as JPEG at quality 50, 1 rotates 90
     * degrees and re-encodes at quality 90, and any other value sends the bytes unchanged.
     */
    public int mode = 0;
    public Bitmap bitmap = null;
    public byte[] imageBytes = null;
    public boolean numbered = true;
    public RekognitionClientWrapper rekognitionClient;
    public AmazonRekognitionClient labelDetector;
    /**
     * Only detectLabels adds to it and this class never clears it, so a second call on one task
     * also returns the earlier names.
     */
    public ArrayList<String> labels = new ArrayList<>();

    // Only the context, handler, image bytes, mode and numbering flag are used.
    public LabelDetectionTask(Context context,
                              Handler handler,
                              byte[] bytes,
                              int bytesRead,
                              String encoder,
                              int quality,
                              int mode,
                              boolean numbered,
                              int safeSearchScoreThreshold,
                              Bitmap bitmap) {

        this.handler = handler;

        this.imageBytes = bytes;
        this.mode = mode;
        this.numbered = numbered;
        // The wrapper gets the context, a table value and the US_EAST_2 region; the Rekognition
        // client used for requests is built on top of it.
        String configValue = StringTable.decode(-578342142966565L);
        Regions regions = Regions.US_EAST_2;
        rekognitionClient = new RekognitionClientWrapper(context, configValue, regions);
        labelDetector = RekognitionClientWrapper.pointAtLocal(new AmazonRekognitionClient(rekognitionClient));
        this.bitmap = null;

    }

    /**
     * Starts from a table prefix and appends a table separator per label; with numbered set each
     * label also gets its position before it, otherwise it gets a table suffix after it.
     */
    public final String formatLabels(List<String> labels) {
        StringBuilder sb = new StringBuilder(StringTable.decode(-579510374071077L));
        int lineNumber = 0;
        ArrayList<String> translatedLabels = new ArrayList<>();
        translatedLabels.addAll(labels);

        new TranslationHelper();
        new ArrayList<String>();

        // Translate into the device language, or else into the language chosen in the app.
        String currentLanguage = App.appInfo.languageCode;
        // String.matches needs the whole code to fit the table pattern. Labels go to the device
        // language unless it matches the first pattern; only then is the app language checked
        // against the second, and when both match the labels stay untranslated.
        if (!Locale.getDefault().getLanguage().matches(StringTable.decode(-579518964005669L))) {
            translatedLabels = TranslationHelper.translateAll(translatedLabels, Locale.getDefault().getLanguage());
        } else if (!currentLanguage.matches(StringTable.decode(-579531848907557L))) {
            translatedLabels = TranslationHelper.translateAll(translatedLabels, currentLanguage);
        }

        for (String label : translatedLabels) {
            // Incremented first, so three labels are numbered 1, 2 and 3.
            lineNumber++;
            sb.append(StringTable.decode(-579544733809445L));
            if (numbered) {
                sb.append(lineNumber + StringTable.decode(-579553323744037L) + label + StringTable.decode(-579561913678629L));
            } else {
                sb.append(label);
                sb.append(StringTable.decode(-579570503613221L));
            }
        }
        return sb.toString();
    }

    public final void processImage() {
        String msg = null;

        if (mode == 0) {
            msg = StringTable.decode(-578544006429477L);
            // A failed decode gives a null bitmap, so compress throws inside the try and
            // imageBytes becomes null, which ends in -7920.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            byte[] bytes = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int quality = 50;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                bytes = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                msg = StringTable.decode(-579579093547813L);
            }
            imageBytes = bytes;
        } else if (mode == 1) {
            msg = StringTable.decode(-578797409499941L);
            // A decode failure here leaves imageBytes null, so the request below throws and
            // posts -7920.
            try {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                Matrix matrix = new Matrix();
                // A quarter turn; createBitmap applies the matrix with filtering, so width and
                // height swap.
                matrix.postRotate(90);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int quality = 90;
                rotated.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                imageBytes = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
                imageBytes = null;
            }
        }

        // Now call Amazon Rekognition for label detection.
        try {
            List<String> lbls = new ArrayList<>();
            // After a failed request detectLabels has already posted -7920 and returns null.
            // Nothing more is posted in that case.
            lbls = detectLabels(imageBytes);
            if (lbls == null) {
                return;
            }
            // An empty result still counts as success: 7920 is posted with a fixed table message.
            if (lbls.size() > 0) {
                sendMessage(7920, formatLabels(lbls));
            } else {
                sendMessage(7920, StringTable.decode(-579106647145253L));
            }
        } catch (Exception e) {
            sendMessage(-7920, e);
        }
    }

    // Send the bytes of an image to Rekognition for analysis.
    // The call is synchronous, so it must not run on the main thread.
    public final List<String> detectLabels(byte[] bytes) {
        DetectLabelsRequest request = new DetectLabelsRequest();
        Image image = new Image();
        image.setBytes(ByteBuffer.wrap(bytes));
        request.setImage(image);
        // At most 10 labels, each with at least 75 percent confidence.
        request.setMaxLabels(10);
        request.setMinConfidence(75f);

        try {
            List<Label> detectedLabels = labelDetector.detectLabels(request).getLabels();
            String n = StringTable.decode(-579248381066021L);
            detectedLabels.toString();
            for (Label label : detectedLabels) {
                labels.add(label.getName());
            }
            return labels;
        } catch (Exception e) {
            sendMessage(-7920, e);
            e.printStackTrace();
        }
        return null;
    }

    // Posts a result or an exception to the handler.
    public final void sendMessage(int what, Object msg) {
        // The Message comes from the handler's pool already targeted at it; obj carries the text
        // or the exception.
        Message msgObj = handler.obtainMessage();
        msgObj.what = what;
        msgObj.obj = msg;
        handler.sendMessage(msgObj);
    }

    @Override
    public void run() {
        // Bytes take precedence; with both null nothing is posted, so the handler never hears
        // back.
        if (imageBytes != null) {
            processImage();
        } else if (bitmap != null) {
            // The constructor leaves bitmap null, so this path needs a caller to set the public
            // field before run; the bitmap becomes a quality-90 JPEG and then goes through
            // processImage by mode.
            ByteArrayOutputStream ostream = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, ostream);
            byte[] byteArray = ostream.toByteArray();
            imageBytes = byteArray;

            processImage();
        }
    }
}
