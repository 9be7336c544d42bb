package in.alnovio.eyedpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.StringDecoder;

public class AboutVersionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_version);
        App app = (App) getApplicationContext();

        // The email shown at the end reads App.appInfo, so the shared settings must exist by then.
        // They are created here only if nothing set them earlier.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(
                    new AppContextProvider(getApplicationContext()),
                    getApplicationContext());
        }

        // These defaults stay on screen if the package lookup fails: the decoded name and a code
        // of -1.
        String versionName = StringDecoder.decode(-550197222275877L);
        int versionCode = -1;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ((TextView) findViewById(R.id.tv_versionname)).setText(StringDecoder.decode(-550210107177765L) + versionName);
        ((TextView) findViewById(R.id.tv_versioncode)).setText(StringDecoder.decode(-550253056850725L) + versionCode);
        Button updateButton = findViewById(R.id.button_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending the package name makes the link point at this app's own package.
                Uri uri = Uri.parse(StringDecoder.decode(-721287244512037L) + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(StringDecoder.decode(-721377438825253L), uri);
                // With NO_HISTORY the launched screen is not kept in the back stack once the user
                // leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    // Fall back to a web link when no store app can handle the intent
                    startActivity(new Intent(StringDecoder.decode(-721493402942245L),
                            Uri.parse(StringDecoder.decode(-721609367059237L)
                                    + getApplicationContext().getPackageName())));
                }
            }
        });

        TextView textView = findViewById(R.id.tv_email);
        textView.setText(App.appInfo.accountEmail);
    }
}
