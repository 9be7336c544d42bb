/*
 * Shows the module market and works out each module's trial and retry state locally before it asks
 * the billing service for details. onCreate shows the spinner, can open an alert driven by an
 * intent extra, and asks PurchaseClient to fetch modules through a main-looper handler. It then
 * shows the refund policy dialog until the shared settings record acceptance. loadMarketItems
 * drops version-gated modules and builds lists of status, retry status, trial count and dates, all
 * indexed like refNames. The billing setup and inventory callbacks then add titles, descriptions
 * and purchase flags, build labels, fill the grid and dismiss the spinner from onCreate.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import in.alnovio.eyedpro.Models.MarketLogic;
import in.alnovio.eyedpro.Models.ResponseBody;
import in.alnovio.eyedpro.Models.RetrialModule;
import in.alnovio.eyedpro.Models.TrialModule;
import in.alnovio.eyedpro.billingutil.IabHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.DialogUtils;
import unnamed.IabResult;
import unnamed.AppContextProvider;
import unnamed.Inventory;
import unnamed.MarketListAdapter;
import unnamed.RefundCancelListener;
import unnamed.RefundAgreeListener;
import unnamed.AlertOkListener;
import unnamed.MarketActivityHandler;
import unnamed.MarketItemClickListener;
import unnamed.AppDatabaseHelper;
import unnamed.StringTable;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.PurchaseClient;

public class MarketActivity2 extends AppCompatActivity {
    public List<ResponseBody.modules> responseModules;
    public IabHelper billingHelper;
    /**
     * Parallel per-item lists. refNames and statuses are built locally in loadMarketItems; titles,
     * descriptions, prices and purchasedFlags are filled from the inventory.
     */
    public ArrayList<String>
            titles,
            descriptions,
            prices,
            refNames,
            statuses,
            purchasedFlags;
    public ArrayList<TrialModule> trialModules;
    public ArrayList<RetrialModule> retrialModules;
    public ProgressDialog progressDialog;
    public AppDatabaseHelper trialDatabase;
    /**
     * Only modIds is created here; trialCounts is assigned in loadMarketItems. modIds is never
     * cleared, so each loadMarketItems call appends the kept module ids again.
     */
    public ArrayList<Integer> trialCounts,modIds = new ArrayList<>();
    public ArrayList<String> startDates;
    public ArrayList<String> endDates;
    public App app;
    public Tracker tracker;
    public ArrayList<String> retryStatuses;
    public Handler handler;
    public GridView gridView;
    /**
     * Stays -1 until loadMarketItems reads the installed version. If that lookup fails it remains
     * -1, which filters out modules 118 and 119.
     */
    public int versionCode = -1;

    static {
        // The returned strings are not kept.
        StringTable.get(-473136919051045L);
        StringTable.get(-473154098920229L);
    }

    /**
     * Inflates the custom toast layout, sets msg as its text and hands a new long-duration Toast
     * with that view to CommonUtils.
     */
    public void showToast(String msg) {
        View toast_view = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = toast_view.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, toast_view);
    }


    /**
     * Builds the local state first and then starts billing. The inventory callback relies on
     * refNames and statuses already existing when it runs. The getPurchasedModules result is
     * unused.
     */
    public final void loadMarketItems(List<ResponseBody.modules> modules) {
        trialDatabase = AppDatabaseHelper.getInstance(getApplicationContext());
        trialModules = trialDatabase.getTrialModules();
        trialDatabase.getPurchasedModules();
        retrialModules = trialDatabase.getRetrialModules();
        titles = new ArrayList<>();
        descriptions = new ArrayList<>();
        prices = new ArrayList<>();
        refNames = new ArrayList<>();
        statuses = new ArrayList<>();
        purchasedFlags = new ArrayList<>();
        List<String> purchaseReceipt = new ArrayList<>();
        trialCounts = new ArrayList<Integer>();
        startDates = new ArrayList<String>();
        endDates = new ArrayList<String>();
        retryStatuses = new ArrayList<String>();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With null modules no refNames are kept, and the setup callback below takes its error
        // branch.
        if (modules != null) {
            for (ResponseBody.modules module : modules) {
                String itemRefName = module.refName;
                Integer moduleId = module.modID;
                // Modules 118 and 119 need versionCode 138 or higher. For example, module 118 with
                // versionCode 137 is dropped but kept with 138, while module 5 is always kept.
                if((module.modID != 119 && module.modID != 118) || versionCode>=138) {
                    refNames.add(itemRefName);
                    modIds.add(moduleId);
                }
            }
        }
        // For each kept refName, every trial record is compared using String.matches, with the
        // trial refName acting as a regular expression. add(i, …) inserts at position i; with
        // exactly one match per refName this is the same as appending, giving one entry per list
        // per refName.
        for (int i = 0; i < refNames.size(); i++) {
            boolean statusFound = false;
            for (int j = 0; j < trialModules.size(); j++)
            {
                if (refNames.get(i).matches(trialModules.get(j).getRefName())) {
                    statuses.add(i, trialModules.get(j).getStatus());
                    TrialModule m = trialModules.get(j);
                    // Only a trial whose status equals this table string looks up a retrial record
                    // by modID. Every other status gets placeholder values.
                    if (m.getStatus().matches(StringTable.get(-470035952663333L)))
                    {


                        int modID = trialModules.get(j).getModID();
                        boolean retryFound = false;
                        // The loop has no break. Each retrial record with this modID inserts at
                        // index i, so the last one ends at i and earlier ones move to later
                        // indices.
                        for (RetrialModule n : retrialModules)//to get corresponding retrial count
                        {
                            if (modID == n.getModID()) {

                                trialCounts.add(i, n.getTrials());
                                startDates.add(i, n.getStartDate());
                                endDates.add(i, m.getEndDate());
                                // When MarketLogic.retryAllowed returns 1, a fixed table string
                                // becomes the retry status; for any other value the trial's own
                                // status is copied.
                                if (MarketLogic.retryAllowed(m, n) == 1) {
                                    StringTable.get(-470096082205477L);
                                    StringTable.get(-470113262074661L);
                                    retryStatuses.add(i, StringTable.get(-470186276518693L));
                                } else {
                                    StringTable.get(-470229226191653L);
                                    StringTable.get(-470246406060837L);
                                    retryStatuses.add(i, trialModules.get(j).getStatus());
                                }
                                retryFound = true;
                            }
                        }
                        // With no retrial record, the retry status copies the trial status, the
                        // count is -1 and the dates use table strings.
                        if (!retryFound)//if no retry found from table
                        {
                            StringTable.get(-470323715472165L);
                            StringTable.get(-470340895341349L);
                            retryStatuses.add(i, trialModules.get(j).getStatus());
                            trialCounts.add(i, -1);
                            startDates.add(i, StringTable.get(-470478334294821L));
                            endDates.add(i, StringTable.get(-470491219196709L));
                        }

                    } else {
                        StringTable.get(-470504104098597L);
                        StringTable.get(-470521283967781L);
                        retryStatuses.add(i, StringTable.get(-470620068215589L));
                        trialCounts.add(i, -1);
                        startDates.add(i, StringTable.get(-470632953117477L));
                        endDates.add(i, StringTable.get(-470645838019365L));
                    }
                    statusFound = true;
                }
            }
            // A refName with no trial record gets table strings for status, retry status and
            // dates, plus count -1, so every list still has an entry at index i.
            if (statusFound == false) {
                statuses.add(i, StringTable.get(-470658722921253L));
                retryStatuses.add(i, StringTable.get(-470744622267173L));
                trialCounts.add(i, -1);
                startDates.add(i, StringTable.get(-470757507169061L));
                endDates.add(i, StringTable.get(-470770392070949L));
            }

        }
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.isFailure()) {
                    DialogUtils.dismiss(progressDialog);
                } else {
                    // Iterates the filtered refNames rather than the modules. A refName without
                    // details adds nothing, so these four lists can be shorter than statuses.
                    for (String refName : refNames) {
                        if (inventory.hasDetails(refName)) {
                            titles.add(inventory.getSkuDetails(refName).title);
                            descriptions.add(inventory.getSkuDetails(refName).description);
                            prices.add(inventory.getSkuDetails(refName).price);
                            if (inventory.hasPurchase(refName)) {
                                purchasedFlags.add(StringTable.get(-677727686196005L));
                            } else {
                                purchasedFlags.add(StringTable.get(-677770635868965L));
                            }
                        }
                    }
                    // Builds the status label shown for each item
                    ArrayList<String> prependedStatus = new ArrayList<>();
                    // Bounded by both sizes so get() cannot run past either list when they differ
                    // in length.
                    for (int i = 0; i < statuses.size() && i < purchasedFlags.size(); i++) {
                        String strstatus = statuses.get(i);
                        String purchaseFlag = purchasedFlags.get(i);
                        if (purchaseFlag.matches(StringTable.get(-472746077027109L))) {
                            if (strstatus.matches(StringTable.get(-472806206569253L))) {
                                prependedStatus.add(getString(R.string.TRIAL_ACTIVE));
                            } else if (strstatus.matches(StringTable.get(-472862041144101L))) {
                                // An expired trial shows RETRY_NOW when its retry status equals
                                // the table string stored when retryAllowed returned 1; otherwise
                                // it shows TRIAL_EXPIRED.
                                if(retryStatuses.get(i).matches(StringTable.get(-472922170686245L))){
                                    prependedStatus.add(getString(R.string.RETRY_NOW));
                                }else {
                                    prependedStatus.add(getString(R.string.TRIAL_EXPIRED));
                                }
                            } else if (strstatus.matches(StringTable.get(-472965120359205L))) {
                                prependedStatus.add(getString(R.string.TRY_NOW));
                            }else if (strstatus.matches(StringTable.get(-473051019705125L))) {
                                prependedStatus.add(getString(R.string.RETRY_NOW));
                            }
                        } else if (purchaseFlag.matches(StringTable.get(-473093969378085L))) {
                            prependedStatus.add(getString(R.string.item_purchased));
                        }
                    }
                    gridView.setAdapter(new MarketListAdapter(MarketActivity2.this, descriptions, titles, prependedStatus));
                    DialogUtils.dismiss(progressDialog);
                }
            }

        };
        // The helper is built with this activity and a string fetched from StringTable.
        billingHelper = new IabHelper(this, StringTable.get(-470783276972837L));
        billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // Also requires that onDestroy has not nulled the helper and that modules is
                // non-null; otherwise the error branch runs. The SKU list covers all modules, so
                // version-filtered ones are still queried but never shown, because the inventory
                // callback iterates refNames.
                if (result.isSuccess() && MarketActivity2.this.billingHelper!=null && modules != null) {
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
                    }catch (IllegalStateException ex){
                        DialogUtils.dismiss(progressDialog);
                        showToast(getString(R.string.error_something_wrong2));
                        ex.printStackTrace();
                    }

                } else {
                    // Posted to the UI thread so dialog dismissal and the toast run on the main
                    // thread whichever thread reports the failure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.dismiss(progressDialog);
                            MarketActivity2.this.showToast(getString(R.string.error_something_wrong2));
                        }
                    });
                    StringTable.get(-893390879030053L);
                    String message = StringTable.get(-893408058899237L) + result;
                }
            }
        });


    }



    @Override
    public void onCreate(Bundle e) {
        super.onCreate(e);
        setContentView(R.layout.activity_market2);

        // The alert appears only when the intent carries this extra, and it cannot be cancelled;
        // AlertOkListener handles the OK button.
        if (getIntent().hasExtra(StringTable.get(-469657995541285L))) {
            new AlertDialog.Builder(this)
                    .setTitle(StringTable.get(-469735304952613L))
                    .setMessage(StringTable.get(-469808319396645L))
                    .setPositiveButton(R.string.button_ok, new AlertOkListener(this))
                    .setCancelable(false)
                    .show();
        }

        handler = new MarketActivityHandler(this, Looper.getMainLooper());
        app = (App) getApplicationContext();
        gridView = findViewById(R.id.gridview);
        // The spinner is shown before fetchModules so it covers the whole fetch and billing chain;
        // the billing callbacks dismiss it.
        String loading = getResources().getString(R.string.event_getting_items);
        DialogUtils.dismiss(progressDialog);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(loading);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        tracker = app.getTracker();
        PurchaseClient.getInstance(getApplicationContext(), handler).fetchModules();

        // Gives the fields non-null empty lists before loadMarketItems replaces them.
        titles = new ArrayList<>();
        descriptions = new ArrayList<>();
        prices = new ArrayList<>();
        refNames = new ArrayList<>();
        statuses = new ArrayList<>();
        purchasedFlags = new ArrayList<>();
        List<String> purchaseReceipt = new ArrayList<>();
        gridView.setOnItemClickListener(new MarketItemClickListener(this));
        gridView.setItemChecked(0, true);
        // App.appInfo is static and shared, created once on first need from the application
        // context.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }
        // Shown on each creation until refundPolicyAccepted is true. RefundAgreeListener handles
        // Agree and RefundCancelListener handles Later.
        if(!App.appInfo.refundPolicyAccepted) {
            String refundPolicyText = getResources().getString(R.string.message_refund_aug_2019);

            final SpannableString s = new SpannableString(refundPolicyText);

            TextView msgTxt = (TextView) new AlertDialog.Builder(MarketActivity2.this).setTitle(R.string.title_refund_policy)
                    .setMessage(s)
                    .setPositiveButton(R.string.button_agree, new RefundAgreeListener(MarketActivity2.this))
                    .setNegativeButton(R.string.button_later, new RefundCancelListener(MarketActivity2.this))
                    .show().findViewById(android.R.id.message);
            // LinkMovementMethod makes any clickable spans in the message respond to taps.
            msgTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }
        ActivityHelper.register(1401, this);
    }

    /**
     * Setting the field to null is what the setup callback's null check sees if setup finishes
     * after the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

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
            // Only the first grant result is checked. Request codes other than 133 are ignored.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, OcrCaptureActivity.class));
            } else {
                showToast(getResources().getString(R.string.message_perm_warn));
            }
        }
    }
}
