/*
 * Shows a grid of purchasable modules, labelling each one from billing inventory and from trial
 * records in the local database. onCreate parses product rows from an XML resource into the inapp
 * lists. It then asks PurchaseClient to fetch modules, giving it a handler bound to the main
 * looper. loadMarketItems shows a spinner, loads the trial records and starts the billing helper.
 * The helper's setup callback queries inventory for each module's refName. The inventory callback
 * fills six parallel lists, turns them into labels and installs the grid adapter. onDestroy
 * disposes the helper.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.billingutil.IabHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.DialogUtils;
import unnamed.LegacyMarketHandler;
import unnamed.IabResult;
import unnamed.LegacyItemClickListener;
import unnamed.Inventory;
import unnamed.MarketListAdapter;
import unnamed.AppDatabaseHelper;
import unnamed.StringTable;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.PurchaseClient;

public class MarketActivity extends AppCompatActivity {
    public List<ResponseBody.modules> responseModules;
    public IabHelper billingHelper;
    /**
     * Parallel lists that share an index: entry i in each describes the same SKU. loadMarketItems
     * recreates all six on each call, and the inventory callback adds to all six in the same
     * branch, so they always have equal length.
     */
    public ArrayList<String>
            titles,
            descriptions,
            prices,
            refNames,
            statuses,
            purchasedFlags;
    public ProgressDialog progressDialog;
    public AppDatabaseHelper trialDatabase;
    public ArrayList<TrialModule> trialModules;
    public Handler handler;
    public GridView gridView;
    /**
     * Filled by readInappXml in document order. They are never cleared, so each call to that
     * method appends another copy of the rows.
     */
    public ArrayList<String> inappIds = new ArrayList<>();
    public ArrayList<String> inappPrices = new ArrayList<>();
    public ArrayList<String> inappDescriptions = new ArrayList<>();
    public ArrayList<String> inappTitles = new ArrayList<>();

    static {
        StringTable.get(-482804890434341L);
        StringTable.get(-482869314943781L);
    }

    /**
     * Inflates the custom toast layout, puts msg in its text view and passes a new long-duration
     * Toast with that view to CommonUtils for display.
     */
    public void showToast(String msg) {
        View toast_view = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = toast_view.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, toast_view);
    }

    /**
     * Works in two asynchronous steps: billing setup, then an inventory query whose callback
     * builds the grid. Each outcome those callbacks handle dismisses the spinner. The result of
     * getPurchasedModules is not used. The status labels come only from trialModules and the
     * inventory.
     */
    public final void loadMarketItems(List<ResponseBody.modules> modules) {
        String loading = getResources().getString(R.string.event_getting_items);
        // Dismissing any earlier dialog first keeps a second call from leaving an older spinner on
        // screen with no reference to it.
        DialogUtils.dismiss(progressDialog);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(loading);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        trialDatabase = AppDatabaseHelper.getInstance(getApplicationContext());
        trialModules = trialDatabase.getTrialModules();
        trialDatabase.getPurchasedModules();
        titles = new ArrayList<>();
        descriptions = new ArrayList<>();
        prices = new ArrayList<>();
        refNames = new ArrayList<>();
        statuses = new ArrayList<>();
        purchasedFlags = new ArrayList<>();
        List<String> purchaseReceipt = new ArrayList<>();
        // Created before the helper so the setup callback can capture it; it must be effectively
        // final for the anonymous class to use it.
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                // On failure only the spinner goes away; the grid keeps whatever adapter it had
                // and no message is shown.
                if (result.isFailure()) {
                    DialogUtils.dismiss(progressDialog);
                } else {
                    // Modules whose refName has no details in the inventory are skipped entirely,
                    // so the lists hold only items the billing service described.
                    for (ResponseBody.modules module : modules) {
                        String itemRefName = module.refName;

                        if (inventory.hasDetails(itemRefName)) {
                            refNames.add(inventory.getSkuDetails(itemRefName).sku);
                            titles.add(inventory.getSkuDetails(itemRefName).title);
                            descriptions.add(inventory.getSkuDetails(itemRefName).description);
                            prices.add(inventory.getSkuDetails(itemRefName).price);
                            //status
                            String status = StringTable.get(-480326694304549L);
                            for (TrialModule m : trialModules) {
                                // String.matches treats the SKU as a regular expression that must
                                // match the whole trial refName. Characters such as '.' in a SKU
                                // therefore match any character.
                                if (m.getRefName().matches(inventory.getSkuDetails(itemRefName).sku)) {
                                    status = m.getStatus();
                                    break;
                                }
                            }
                            statuses.add(status);
                            //end status
                            if (inventory.hasPurchase(itemRefName)) {
                                purchasedFlags.add(StringTable.get(-695856743152421L));
                            } else {
                                purchasedFlags.add(StringTable.get(-695899692825381L));
                            }
                        }
                    }
                    // Builds the status label shown for each item
                    ArrayList<String> prependedStatus = new ArrayList<>();
                    // Maps each pair of purchase flag and trial status to a display label. A
                    // purchased item gets the purchased label. An unpurchased item gets active,
                    // expired or try-now depending on its status. A status that matches none of
                    // the three adds no label, so prependedStatus can be shorter than titles.
                    for (int i = 0; i < statuses.size(); i++) {
                        String strstatus = statuses.get(i);
                        String purchaseFlag = purchasedFlags.get(i);
                        if (purchaseFlag.matches(StringTable.get(-482499947756325L))) {
                            if (strstatus.matches(StringTable.get(-482560077298469L))) {
                                prependedStatus.add(getString(R.string.TRIAL_ACTIVE));
                            } else if (strstatus.matches(StringTable.get(-482615911873317L))) {
                                prependedStatus.add(getString(R.string.TRIAL_EXPIRED));
                            } else if (strstatus.matches(StringTable.get(-482676041415461L))) {
                                prependedStatus.add(getString(R.string.TRY_NOW));
                            }
                        } else if (purchaseFlag.matches(StringTable.get(-482761940761381L))) {
                            prependedStatus.add(getString(R.string.item_purchased));
                        }
                    }
                    // Only descriptions, titles and labels reach the adapter; prices and refNames
                    // stay in the fields.
                    gridView.setAdapter(new MarketListAdapter(MarketActivity.this, descriptions, titles, prependedStatus));
                    DialogUtils.dismiss(progressDialog);
                }
            }

        };
        // The helper is built with this activity and a string fetched from StringTable.
        billingHelper = new IabHelper(this, StringTable.get(-478522808040229L));
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // The SKU list holds every module's refName, including ones for which the
                // inventory later has no details. The true argument asks the query to include item
                // details.
                if (result.isSuccess()) {
                    try {
                        ArrayList<String> skuList = new ArrayList<>();
                        for (ResponseBody.modules module : modules) {
                            skuList.add(module.refName);
                        }
                        billingHelper.queryInventoryAsync(true, skuList, null, mGotInventoryListener);

                    } catch (IabHelper.IabAsyncInProgressException e) {
                        DialogUtils.dismiss(progressDialog);
                        showToast(getString(R.string.error_something_wrong2));
                        e.printStackTrace();
                    }

                } else {
                    // Posted to the UI thread so dismissing the dialog and showing the toast run
                    // on the main thread, whichever thread delivers this callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismiss(progressDialog);
                            MarketActivity.this.showToast(getString(R.string.error_something_wrong2));
                        }
                    });
                    StringTable.get(-792343183457061L);
                    String message = StringTable.get(-792407607966501L) + result;
                }
            }
        });


    }

    /**
     * Walks the resource's parse events and prints each one to standard output. On a start tag
     * whose name matches the table string, it reads four values with a fixed count of next()
     * calls: id, price, description, title.
     */
    public final void readInappXml() throws IOException, XmlPullParserException {
        XmlResourceParser parser = getResources().getXml(R.xml.inapp);
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_DOCUMENT) {
                System.out.println(StringTable.get(-480412593650469L));
            } else if (eventType == XmlPullParser.START_TAG) {
                System.out.println(StringTable.get(-480477018159909L) + parser.getName());
                if (parser.getName().matches(StringTable.get(-480524262800165L))) {
                    //next() reads the next element
                    parser.next();
                    parser.next();
                    // After the matched start tag, two next() calls reach the first child's text.
                    // Each later value is three events further on: end tag, next start tag, text.
                    // Any extra event in that layout shifts every read and stores the wrong text.
                    String productId = parser.getText();
                    inappIds.add(productId);
                    parser.next();
                    parser.next();
                    parser.next();
                    String price = parser.getText();
                    inappPrices.add(price);
                    parser.next();
                    parser.next();
                    parser.next();
                    String description = parser.getText();
                    inappDescriptions.add(description);
                    parser.next();
                    parser.next();
                    parser.next();
                    String title = parser.getText();
                    inappTitles.add(title);
                    StringTable.get(-480554327571237L);
                    StringTable.get(-480618752080677L);
                    StringTable.get(-480708946393893L);
                    StringTable.get(-480721831295781L);
                    StringTable.get(-480734716197669L);
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                System.out.println(StringTable.get(-480747601099557L) + parser.getName());
            } else if (eventType == XmlPullParser.TEXT) {
                System.out.println(StringTable.get(-480786255805221L) + parser.getText());
            }
            // After a matched block this step moves past the title text, so scanning resumes from
            // the title's end tag.
            eventType = parser.next();
        }
        // Not reached when the loop throws; the exception propagates to onCreate.
        parser.close();
    }

    /**
     * Order matters: the grid must exist before PurchaseClient's handler can fill it, and the XML
     * is parsed first. Parse errors are only printed, so the inapp lists may be partial or empty.
     */
    @Override
    public void onCreate(Bundle e) {
        super.onCreate(e);
        setContentView(R.layout.activity_market);
        handler = new LegacyMarketHandler(this, Looper.getMainLooper());
        gridView = findViewById(R.id.gridview);
        try {
            readInappXml();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        }
        PurchaseClient.getInstance(getApplicationContext(), handler).fetchModules();
        gridView.setOnItemClickListener(new LegacyItemClickListener(this));
        gridView.setItemChecked(0, true);
        ActivityHelper.register(1401, this);
    }


    /**
     * Dismisses the dialog so it does not outlive the window. The field is set to null even when
     * dispose throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogUtils.dismiss(progressDialog);

        if (billingHelper != null) {
            try {
                billingHelper.dispose();
            } catch (IabHelper.IabAsyncInProgressException e) {
                e.printStackTrace();
            }
        }
        billingHelper = null;
    }








    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permission request that gates OcrCaptureActivity
        if (requestCode == 133) {
            // Only the first grant result is checked. Any other request code is ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, OcrCaptureActivity.class));
            } else {
                showToast(getResources().getString(R.string.message_perm_warn));
            }
        }
    }
}
