/*
 * Shows the data policy page by loading a fixed URL into this screen's WebView.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class dataPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_policy);

        WebView myWebView = findViewById(R.id.webview);
        // loadUrl only starts the load; the page arrives asynchronously inside the WebView.
        myWebView.loadUrl(StringDecoder.decode(-495831526243109L));

    }
}
