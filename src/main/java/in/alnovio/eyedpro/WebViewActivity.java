/*
 * Shows one web page in a WebView, loading the URL from the launching intent's extras, or a
 * built-in default address when the intent has no extras.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.StringDecoder;

public class WebViewActivity extends AppCompatActivity {
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView)findViewById(R.id.webview);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            url = extras.getString(StringDecoder.decode(-590776073288485L));
            webView.loadUrl(url);
        }else {
            webView.loadUrl(StringDecoder.decode(-590793253157669L));
        }
    }
}
