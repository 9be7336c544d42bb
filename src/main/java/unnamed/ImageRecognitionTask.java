/*
 * Runs one cloud vision job on the image at uri, on whatever thread executes it. The job is chosen
 * by mode: 1 labels the image, 2 recognizes text and 3 recognizes document text. Each job starts
 * asynchronously and hands its outcome to a success listener and a failure listener built with
 * this task, so run returns before any result exists. sendResult is the static helper for posting
 * a Message with a given what and obj to the task's handler. An image that can't be read ends the
 * run with an error dialog, and no listener is attached.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.document.FirebaseVisionCloudDocumentRecognizerOptions;
import com.google.firebase.ml.vision.document.FirebaseVisionDocumentTextRecognizer;
import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.io.IOException;
import java.util.Arrays;

public class ImageRecognitionTask implements Runnable {
    public final Context context;
    public final boolean cloud;
    public final Handler handler;
    /**
     * Read only in modes 2 and 3, where matches is called on it, so it must be non-null for those
     * modes.
     */
    public final String language;
    /**
     * Picks the job in run; only 1, 2 and 3 start one.
     */
    public final int mode;
    public final Uri uri;
    /** The message codes for a result and for an error. */
    public int resultCode = -14986;
    public int errorCode = -14986;

    /**
     * obtainMessage returns a Message already bound to this task's handler, so sendMessage queues
     * it for the handler's thread; the caller chooses both what and obj.
     */
    public static void sendResult(ImageRecognitionTask task, int what, Object obj) {
        Message lastResultMessage = task.handler.obtainMessage();
        lastResultMessage.what = what;
        lastResultMessage.obj = obj;
        task.handler.sendMessage(lastResultMessage);
    }

    static {
        StringDecoder.decode(-571105123072805L);
    }

    /**
     * resultCode and errorCode always overwrite the field defaults.
     */
    public ImageRecognitionTask(Context context, Handler handler, Uri uri, int firstOption, String language, int mode, int secondOption, boolean cloud, int thirdOption, int resultCode, int errorCode) {
        this.context = context;
        this.handler = handler;
        this.uri = uri;
        this.language = language;
        this.mode = mode;
        this.cloud = cloud;
        this.resultCode = resultCode;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        // Stays null when the file can't be read, and each case checks that before building a
        // detector.
        FirebaseVisionImage image = null;
        // Any mode other than 1, 2 or 3 falls to default and returns without starting a job or
        // posting anything.
        switch (this.mode) {
            case 1:
                try {
                    image = FirebaseVisionImage.fromFilePath(this.context, this.uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (image == null) {
                    DialogUtils.showError(StringDecoder.decode(-570748640787237L), new Exception(StringDecoder.decode(-570834540133157L)));
                    return;
                } else {
                    // The labeler's outcome arrives later at LabelSuccessListener or
                    // LabelFailureListener, and both hold this task.
                    FirebaseVision.getInstance().getCloudImageLabeler().processImage(image).addOnSuccessListener(new LabelSuccessListener(this)).addOnFailureListener(new LabelFailureListener(this));
                    return;
                }
            case 2:
                try {
                    image = FirebaseVisionImage.fromFilePath(this.context, this.uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (image == null) {
                    DialogUtils.showError(StringDecoder.decode(-570508122618661L), new Exception(StringDecoder.decode(-570594021964581L)));
                    return;
                }
                FirebaseVisionTextRecognizer detector = null;
                // When the language doesn't match the decoded pattern, two hints are sent: the
                // language itself and a second decoded value. Otherwise the recognizer keeps its
                // default options.
                if (!this.language.matches(StringDecoder.decode(-570709986081573L))) {
                    String[] hints = {this.language, StringDecoder.decode(-570735755885349L)};
                    FirebaseVisionCloudTextRecognizerOptions options = new FirebaseVisionCloudTextRecognizerOptions.Builder().setLanguageHints(Arrays.asList(hints)).build();
                    detector = FirebaseVision.getInstance().getCloudTextRecognizer(options);
                } else {
                    detector = FirebaseVision.getInstance().getCloudTextRecognizer();
                }
                detector.processImage(image).addOnSuccessListener(new TextSuccessListener(this)).addOnFailureListener(new TextFailureListener(this));
                return;
            case 3:
                try {
                    image = FirebaseVisionImage.fromFilePath(this.context, this.uri);
                } catch (IOException e) {
                    // Unlike modes 1 and 2, a read failure is reported right here; image then
                    // stays null, so the check below reports as well.
                    DialogUtils.showError(StringDecoder.decode(-570168820202277L), e);
                }
                if (image == null) {
                    DialogUtils.showError(StringDecoder.decode(-570254719548197L), new Exception(StringDecoder.decode(-570340618894117L)));
                    return;
                }
                // Starts as the default document recognizer and is replaced below when hints
                // apply; that hint list holds one decoded value rather than the language field.
                FirebaseVisionDocumentTextRecognizer documentDetector = FirebaseVision.getInstance().getCloudDocumentTextRecognizer();
                if (!this.language.matches(StringDecoder.decode(-570456583011109L))) {
                    StringDecoder.decode(-570482352814885L);
                    String[] documentHints = {StringDecoder.decode(-570495237716773L)};
                    FirebaseVisionCloudDocumentRecognizerOptions documentOptions = new FirebaseVisionCloudDocumentRecognizerOptions.Builder().setLanguageHints(Arrays.asList(documentHints)).build();
                    documentDetector = FirebaseVision.getInstance().getCloudDocumentTextRecognizer(documentOptions);
                }
                documentDetector.processImage(image).addOnSuccessListener(new DocumentTextSuccessListener(this)).addOnFailureListener(new DocumentTextFailureListener(this));
                return;
            default:
                return;
        }
    }
}
