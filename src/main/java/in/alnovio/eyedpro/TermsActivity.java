/*
 * Shows a WebView that loads one fixed address, decoded from a constant by StringDecoder, as soon
 * as the activity is created.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class TermsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ((WebView) findViewById(R.id.webview)).loadUrl(StringDecoder.decode(-313205221849893L));
    }
}
