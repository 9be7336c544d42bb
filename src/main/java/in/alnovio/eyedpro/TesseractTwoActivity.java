/*
 * Shows the activity_tesseract_two layout in onCreate and does nothing more there. The class
 * overrides no other callback, so a permission result gets only the handling it inherits from
 * Activity.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import androidx.core.app.ActivityCompat;

import unnamed.StringDecoder;

public class TesseractTwoActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static {
        StringDecoder.decode(-476160576027429L);
        StringDecoder.decode(-476177755896613L);
        Environment.getExternalStorageDirectory().toString();
        StringDecoder.decode(-476216410602277L);
    }

    public TesseractTwoActivity() {
        StringDecoder.decode(-476134806223653L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesseract_two);
    }

}
