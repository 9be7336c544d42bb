/*
 * Loads a decoded URL into the layout's WebView once at creation. WebView settings are left at
 * their defaults, so JavaScript stays off.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class PolicyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        final WebView webView=findViewById(R.id.webview);
        webView.loadUrl(StringDecoder.decode(-677083441101605L));
    }
}
