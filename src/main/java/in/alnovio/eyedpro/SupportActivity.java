/*
 * Shows a list of support options loaded from a string array resource and acts on taps. The first
 * two positions show a toast with a table string, and the third sends an intent carrying the
 * support recipients and subject resources. Toasts use a custom layout whose accessibility
 * delegate announces the message. A permission result for request code 128 starts an intent built
 * from table strings when the permission is held, and otherwise may ask for it again.
 */
package in.alnovio.eyedpro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.CategoryAdapter;
import unnamed.CommonUtils;
import unnamed.StringTable;

public class SupportActivity extends AppCompatActivity {

    public ListView listView;
    /**
     * Replaced in onCreate by a list copied from R.array.list_items_support, which the adapter
     * then holds.
     */
    public ArrayList<String> items = new ArrayList<>();
    public CategoryAdapter adapter;

    static {
        StringTable.get(-495762806766373L);
    }

    /**
     * Inflates the custom toast layout and shares one accessibility delegate between the root and
     * the text view, so a screen reader announces msg from either.
     */
    public void showToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));


        View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(msg);
            }
        };

        layout.setAccessibilityDelegate(accessibilityDelegate);

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        text.setAccessibilityDelegate(accessibilityDelegate);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);

        final App app = (App)getApplicationContext();


        // Arrays.asList returns a fixed-size list, so it is copied into a resizable ArrayList
        // before the adapter gets it.
        items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.list_items_support)));
        adapter = new CategoryAdapter(this, items);
        listView = (ListView) findViewById(R.id.contact_options_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond 2 match no case and do nothing.
                switch (position) {
                    case 0:
                        showToast(StringTable.get(-507664161143589L));
                        break;

                    case 1:
                        showToast(StringTable.get(-508390010616613L));
                        break;

                    case 2:
                        Intent emailIntent = new Intent(StringTable.get(-495363374807845L));
                        emailIntent.setData(Uri.parse(StringTable.get(-495487928859429L)));
                        emailIntent.putExtra(StringTable.get(-495522288597797L), getResources().getStringArray(R.array.support_email_receipients)); // recipients
                        emailIntent.putExtra(StringTable.get(-495638252714789L), getString(R.string.support_email_subject));
                        // The intent is started only when some activity resolves it, since
                        // startActivity with no match throws ActivityNotFoundException.
                        if (emailIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(emailIntent);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            // If the permission is still missing, on Android M and above it asks again only when
            // shouldShowRequestPermissionRationale returns true. That happens after a plain denial
            // but not once the user has chosen not to be asked again. With the permission held,
            // the prepared intent is started, and other request codes are ignored.
            case 128: {
                Intent intent = new Intent(StringTable.get(-493572373445413L));
                intent.setData(Uri.parse(StringTable.get(-493688337562405L)));
                if (ContextCompat.checkSelfPermission(this, StringTable.get(-493765646973733L)) !=
                        PackageManager.PERMISSION_GRANTED) {

                    // Below Android M the permission is always requested again
                    boolean shouldRequest = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        shouldRequest = shouldShowRequestPermissionRationale(StringTable.get(-493894495992613L));
                    }

                    if (shouldRequest) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{StringTable.get(-494023345011493L)},
                                128);
                    }
                }
                else {
                    startActivity(intent);
                }
            }
        }
    }
}
