/*
 * Activity that only inflates activity_image_text_reader in onCreate and holds no state or logic
 * of its own.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ImageTextReaderActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_text_reader);
    }
}
