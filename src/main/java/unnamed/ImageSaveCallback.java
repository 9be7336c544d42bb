/*
 * Saves a received bitmap as a JPEG under external storage, then sends that file to Firebase cloud
 * document text recognition. The result goes to RecognitionSuccessListener, which gets the owner
 * and the notifyOnly flag, or to RecognitionFailureListener. A failed save or image load is
 * reported through DialogUtils and ends the flow before recognition starts.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.document.FirebaseVisionCloudDocumentRecognizerOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ImageSaveCallback implements AsyncTask2.Callback2 {

    public final CloudTextRecognizer owner;
    public final boolean notifyOnly;

    public ImageSaveCallback(CloudTextRecognizer owner, boolean notifyOnly) {
        this.owner = owner;
        this.notifyOnly = notifyOnly;
    }

    @Override
    public void onBitmapReady(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        Objects.requireNonNull(this.owner);
        File file = new File(CommonUtils.appendDecodedAndBuild(-230359597677349L, CommonUtils.newBuilderWithString(Environment.getExternalStorageDirectory().toString())));
        // The directory is the external storage path plus a decoded suffix; the string CommonUtils
        // returns becomes the file name.
        String fileName = CommonUtils.createDirsAndReturnLong(file, 10000, -230419727219493L);
        File file2 = new File(file, fileName);
        // Removes any earlier file of the same name before writing.
        if (file2.exists()) {
            file2.delete();
        }
        // If writing or closing the file throws, the error is reported and nothing is recognised.
        Uri uri = null;
        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
            // JPEG at quality 90; the explicit close is followed by a second close from
            // try-with-resources, which has no effect on an already closed stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            System.out.println(StringDecoder.decode(-230522806434597L));
            // uri is set only after a successful write, because the catch returns, so the code
            // below always has a saved file.
            uri = Uri.fromFile(file2);
        } catch (Exception e) {
            DialogUtils.reportError(StringDecoder.decode(-230677425257253L), e);
            return;
        }
        CloudTextRecognizer owner = this.owner;
        boolean notifyOnly = this.notifyOnly;
        Objects.requireNonNull(owner);
        FirebaseVisionImage firebaseVisionImage = null;
        try {
            firebaseVisionImage = FirebaseVisionImage.fromFilePath(owner.context, uri);
        } catch (IOException e) {
            DialogUtils.reportError(StringDecoder.decode(-231665267735333L), e);
        }
        // A failure in fromFilePath also leaves the image null, so that case is reported twice and
        // then ends here.
        if (firebaseVisionImage == null) {
            DialogUtils.reportError(StringDecoder.decode(-231746872113957L), new Exception(StringDecoder.decode(-231828476492581L)));
            return;
        }
        new FirebaseVisionCloudDocumentRecognizerOptions.Builder().build();

        // Recognition runs asynchronously, so this method returns before either listener fires.
        FirebaseVision.getInstance().getCloudDocumentTextRecognizer().processImage(firebaseVisionImage).addOnSuccessListener(new RecognitionSuccessListener(owner, notifyOnly)).addOnFailureListener(new RecognitionFailureListener(owner));
    }

}
