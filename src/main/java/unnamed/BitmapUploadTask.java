/*
 * Turns a bitmap into JSON text that holds its base64 image bytes. compute compresses the bitmap
 * to PNG and frees it. It writes the bytes to a file, reads a file back and writes that again,
 * with each path under external storage. It then encodes the bytes it read back into an Image and
 * nests that content in a fixed JSON shape. Any exception posts a failed ScanOptions on the
 * default EventBus and returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.api.services.vision.v1.model.Image;

import java.io.ByteArrayOutputStream;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class BitmapUploadTask implements AsyncTask2.Task2 {
    public final ImageFileStore fileStore;
    /**
     * Recycled inside compute, so the caller's bitmap can't be used afterwards and a task can
     * compute only once.
     */
    public final Bitmap bitmap;

    public BitmapUploadTask( ImageFileStore imageFileStore, Bitmap bitmap )
    {
        this.fileStore = imageFileStore;
        this.bitmap = bitmap;
    }

    @Override
    public Object compute()
    {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            bitmap.recycle();

            //Save byteArray to a file and read again and then encode
            ImageFileStore.writeFile(fileStore, byteArray, Environment
                    .getExternalStorageDirectory().getPath() + StringTable.decode( -225330190973733L ));
            // From here on the bytes read back, not the compressed array, feed both the JPEG step
            // and the image content.
            byte[] storedBytes = ImageFileStore.readFile(fileStore, Environment
                    .getExternalStorageDirectory().getPath() + StringTable.decode( -225381730581285L ));
            ImageFileStore.writeFile(fileStore, storedBytes, Environment
                    .getExternalStorageDirectory().getPath() + StringTable.decode( -225433270188837L ));

            Image inputImage = new Image();

            Environment.getExternalStorageDirectory().getPath();
            StringTable.decode( -225484809796389L );
            Objects.requireNonNull(fileStore);
            Bitmap tempImage = BitmapFactory.decodeByteArray(storedBytes, 0, storedBytes.length);

            ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
            tempImage.compress(Bitmap.CompressFormat.JPEG, 70, baos2);
            baos2.toByteArray();
            tempImage.recycle();
            // encodeContent stores the bytes base64-encoded, and getContent below returns that
            // string.
            inputImage.encodeContent(storedBytes);

            JSONObject imageJson = new JSONObject();
            imageJson.put( StringTable.decode( -225536349403941L ), inputImage.getContent() );

            JSONObject jSONObject2 = new JSONObject();


            // The result is an outer object with one key. Its object holds the image object, a
            // one-element array with a single key/value pair, and an empty object.
            JSONArray jSONArray = new JSONArray();
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put( StringTable.decode( -225570709142309L ), StringTable.decode( -225592183978789L ) );
            jSONArray.put( jSONObject3 );
            JSONObject jSONObject4 = new JSONObject();
            jSONObject4.put( StringTable.decode( -225695263193893L ), imageJson );
            jSONObject4.put( StringTable.decode( -225721032997669L ), jSONArray );
            jSONObject4.put( StringTable.decode( -225759687703333L ), jSONObject2 );
            JSONObject jSONObject5 = new JSONObject();
            jSONObject5.put( StringTable.decode( -225815522278181L ), jSONObject4 );
            return jSONObject5.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Failure is reported on the event bus instead of by an exception, so callers must
            // treat null as failure.
            ScanOptions scanOptions = new ScanOptions();
            scanOptions.success = false;
            EventBus.getDefault().post( scanOptions );
            return null;
        }
    }
}
