/*
 * Shows the maintenance layout and, as soon as it is created, a long custom toast whose text comes
 * from StringDecoder. The toast view is inflated from toast_layout and the text is set on its text
 * view. One ContentDescriptionDelegate built with that text is attached to both the root and the
 * text view, and CommonUtils.showToastWithView then displays the toast.
 */
package in.alnovio.eyedpro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CommonUtils;
import unnamed.StringDecoder;
import unnamed.ContentDescriptionDelegate;

public class MaintenanceActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_maintenance);

        String toastMessage = StringDecoder.decode(-549548682214181L);

        // Create a toast layout
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, findViewById(R.id.toast_layout_root));

        // Define accessibility delegate that announces the message
        View.AccessibilityDelegate accessibilityDelegate = new ContentDescriptionDelegate(MaintenanceActivity.this, toastMessage);
        layout.setAccessibilityDelegate(accessibilityDelegate);

        // Set the message for the toast
        TextView txtMessage = layout.findViewById(R.id.text);
        txtMessage.setText(toastMessage);
        txtMessage.setAccessibilityDelegate(accessibilityDelegate);

        // Show the toast
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }
}
