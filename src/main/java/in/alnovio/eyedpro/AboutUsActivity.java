package in.alnovio.eyedpro;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CommonUtils;
import unnamed.StringDecoder;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView facebookButton, twitterButton, websiteButton;
    public TextView aboutContent;

    static {
        StringDecoder.decode(-459508987820837L);
    }

    /**
     * Shows a long custom toast whose text screen readers also announce.
     */
    public final void showToast(String message) {
        LayoutInflater li = getLayoutInflater();
        // The root container is passed so the inflated layout gets its layout parameters.
        View layout = li.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));
        // Makes screen readers announce the toast message
        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                // Set after the default population so the message replaces whatever description
                // the view filled in.
                event.setContentDescription(message);
            }
        };
        // The delegate goes on both the container and the text view, so either one raising an
        // event announces the same message.
        layout.setAccessibilityDelegate(accessibilityDelegate);
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        text.setAccessibilityDelegate(accessibilityDelegate);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Returns true only if an active network exists and reports connected. A null active network,
     * meaning none is available, gives false.
     */
    public final boolean isNetworkAvailable() {

        StringDecoder.decode(-459191160240933L);

        StringDecoder.decode(-459259879717669L);
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(StringDecoder.decode(-459453153245989L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {

            case R.id.Iv_Website:
                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.error_no_slow_internet2));
                    return;
                }

                intent = new Intent(StringDecoder.decode(-459075196123941L),
                        Uri.parse(getString(R.string.link_website)));
                startActivity(intent);

                break;

            case R.id.Iv_facebook:

                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.error_no_slow_internet2));
                    return;
                }
                intent = new Intent(StringDecoder.decode(-458843267889957L),
                        Uri.parse(getString(R.string.link_facebook_url)));
                startActivity(intent);

                break;

            case R.id.Iv_twitter:

                if (!isNetworkAvailable()) {
                    showToast(getString(R.string.error_no_slow_internet2));
                    return;
                }
                intent = new Intent(StringDecoder.decode(-458959232006949L),
                        Uri.parse(getString(R.string.link_twitter)));
                startActivity(intent);

                break;

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        App app = (App) getApplicationContext();
        facebookButton = findViewById(R.id.Iv_facebook);
        twitterButton = findViewById(R.id.Iv_twitter);
        websiteButton = findViewById(R.id.Iv_Website);
        aboutContent = findViewById(R.id.tv_aboutcontent);
        aboutContent.setText(getString(R.string.about_us_text));
        // All three buttons share this activity's onClick, which tells them apart by view id.
        facebookButton.setOnClickListener(this);
        twitterButton.setOnClickListener(this);
        websiteButton.setOnClickListener(this);
    }
}
