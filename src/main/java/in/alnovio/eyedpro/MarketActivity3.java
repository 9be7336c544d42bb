/*
 * Shows a grid of purchasable modules: onCreate shows a progress dialog and asks PurchaseClient,
 * through a MarketHandler on the main looper, to fetch modules. loadModules derives a trial
 * status, retry state, trial count and dates for each module from the local trial and retrial
 * tables. It then sets up billing asynchronously and queries the store inventory for the module
 * ref names. The inventory callback pairs store details with those statuses into button labels,
 * fills the grid adapter and dismisses the dialog. The static reloadPending flag makes onResume
 * rerun loadModules with responseModules.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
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

import unnamed.AppContextProvider;
import unnamed.AppDatabaseHelper;
import unnamed.AppSettings;
import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.MarketHandler;
import unnamed.MarketItemClickListener3;
import unnamed.MarketListAdapter2;
import unnamed.NoticeOkListener;
import unnamed.PurchaseClient;
import unnamed.RefundAgreeListener;
import unnamed.RefundLaterListener;
import unnamed.StringDecoder;

public class MarketActivity3 extends AppCompatActivity {

  /**
   * Checked and cleared by onResume, which then reruns loadModules with responseModules; being
   * static, it is shared by every instance of this activity.
   */
  public static boolean reloadPending;
  public ProgressDialog progressDialog;
  public IabHelper billingHelper;
  public List<ResponseBody.modules> responseModules;
  /**
   * Filled in the same loop as modIds from the module list, so index i in both lists refers to the
   * same module.
   */
  public ArrayList<String> refNames;
  public ArrayList<Integer> modIds;

  /**
   * Appended only for ref names that have store details, so these indexes follow refNames only
   * while every name has details.
   */
  public ArrayList<String> itemNames;
  public ArrayList<String> itemPrices;
  public ArrayList<String> itemDescriptions;
  public ArrayList<String> itemIds;

  public GridView gridView;
  /**
   * One flag per ref name that has store details, appended alongside the item lists.
   */
  public ArrayList<String> purchaseFlags;
  /**
   * Index i holds the trial status for refNames index i; it is filled in step with the trial lists
   * below.
   */
  public ArrayList<String> statuses;
  public App app;
  public Tracker tracker;
  public Handler handler;
  public ArrayList<TrialModule> trialModules;
  /**
   * The trial lists below share refNames indexes; a count of -1 marks a module with no matching
   * retrial record.
   */
  public ArrayList<Integer> trialCounts;
  public ArrayList<String> startDates;
  public ArrayList<String> endDates;
  public ArrayList<String> retryStates;
  public ArrayList<RetrialModule> retrialModules;

  public AppDatabaseHelper moduleDatabase;

  static {
    StringDecoder.decode(-49154927459109L);
    StringDecoder.decode(-49172107328293L);
  }

  /**
   * Gives modIds and itemIds non-null values before loadModules replaces them.
   */
  public MarketActivity3() {
    this.modIds = new ArrayList<>();
    this.itemIds = new ArrayList<>();
  }

  /**
   * Inflates the custom toast layout, sets its text and shows it for the long duration through
   * CommonUtils.
   */
  public void showToast(String toast) {
    LayoutInflater inflater = this.getLayoutInflater();
    View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) this.findViewById(R.id.toast_layout_root));

    TextView text = layout.findViewById(R.id.text);
    text.setText(toast);

    Toast toast2 = new Toast(this.getApplicationContext());
    CommonUtils.showToastWithView(toast2, Toast.LENGTH_LONG, layout);
  }

  /**
   * Rebuilds every per-module list from scratch, so a reload does not append to earlier results.
   * Status derivation runs synchronously here; the billing work continues in the setup listener
   * and then in the inventory listener.
   */
  public final void loadModules(List<ResponseBody.modules> modulesList) {

    this.moduleDatabase = AppDatabaseHelper.getInstance(this.getApplicationContext());
    this.trialModules = this.moduleDatabase.getTrialModules();
    this.moduleDatabase.getPurchasedModules();

    this.retrialModules = this.moduleDatabase.getRetrialModules();

    this.itemNames = new ArrayList<>();
    this.itemPrices = new ArrayList<>();
    this.itemDescriptions = new ArrayList<>();
    this.itemIds = new ArrayList<>();
    this.refNames = new ArrayList<>();
    this.modIds = new ArrayList<>();
    this.statuses = new ArrayList<>();
    this.purchaseFlags = new ArrayList<>();

    new ArrayList<>();
    this.trialCounts = new ArrayList<>();
    this.startDates = new ArrayList<>();
    this.endDates = new ArrayList<>();
    this.retryStates = new ArrayList<>();
    int versionCode = 0;
    try {
      versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
    }
    catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // With a null list refNames stays empty, the status loop does nothing, and the setup listener
    // later takes its error path.
    if (modulesList != null) {
      for (ResponseBody.modules mod : modulesList) {
        String refName = mod.refName;
        Integer modID = mod.modID;

        this.refNames.add(refName);
        this.modIds.add(modID);
      }
    }

    // For each ref name, every trial record is scanned and each match writes that module's entries
    // at index i. add(i, ...) appends when earlier indexes are already filled.
    for (int i = 0; i < this.refNames.size(); ++i) {
      boolean added = false;
      int j = 0;

      // The outer loop makes a single pass; the break below always ends it after the inner scan.
      while (true) {
        while (j < this.trialModules.size()) {
          // String.matches treats the trial record's ref name as a regular expression that must
          // match the whole module ref name.
          if (this.refNames.get(i).matches(this.trialModules.get(j).getRefName())) {
            this.statuses.add(i, this.trialModules.get(j).getStatus());
            TrialModule trialModule = this.trialModules.get(j);
            // Only trials with this one status look for retrial records by modID; any other status
            // takes the fixed values in the else branch.
            if (trialModule.getStatus().matches(StringDecoder.decode(-46053961071397L))) {
              int moduleID = (this.trialModules.get(j)).getModID();
              boolean matched = false;

              // A retrial record supplies the trial count and start date, while the end date comes
              // from the trial record itself.
              for (RetrialModule Module : this.retrialModules) {
                if (moduleID == Module.getModID()) {
                  this.trialCounts.add(i, Module.getTrials());
                  this.startDates.add(i, Module.getStartDate());
                  this.endDates.add(i, trialModule.getEndDate());
                  // MarketLogic decides from both records whether a retry is allowed; a result of
                  // 1 stores a fixed retry state, anything else copies the trial status.
                  if (MarketLogic.retryAllowed(trialModule, Module) == 1) {
                    StringDecoder.decode(-46114090613541L);
                    StringDecoder.decode(-46131270482725L);
                    this.retryStates.add(i, StringDecoder.decode(-46204284926757L));
                  } else {
                    StringDecoder.decode(-46247234599717L);
                    StringDecoder.decode(-46264414468901L);
                    this.retryStates.add(i, this.trialModules.get(j).getStatus());
                  }

                  matched = true;
                }
              }

              // No retrial record for this modID: the retry state copies the trial status, and the
              // count is -1 with fixed dates.
              if (!matched) {
                StringDecoder.decode(-46341723880229L);
                StringDecoder.decode(-46358903749413L);
                this.retryStates.add(i, this.trialModules.get(j).getStatus());
                this.trialCounts.add(i, -1);
                this.startDates.add(i, StringDecoder.decode(-46496342702885L));
                this.endDates.add(i, StringDecoder.decode(-46509227604773L));
              }
            } else {
              StringDecoder.decode(-46522112506661L);
              StringDecoder.decode(-46539292375845L);
              this.retryStates.add(i, StringDecoder.decode(-46638076623653L));
              this.trialCounts.add(i, -1);
              this.startDates.add(i, StringDecoder.decode(-46650961525541L));
              this.endDates.add(i, StringDecoder.decode(-46663846427429L));
            }

            added = true;
          }

          ++j;
        }

        // A ref name with no trial record still gets one entry in each list, so later indexes stay
        // aligned.
        if (!added) {
          this.statuses.add(i, StringDecoder.decode(-46676731329317L));
          this.retryStates.add(i, StringDecoder.decode(-46762630675237L));
          this.trialCounts.add(i, -1);
          this.startDates.add(i, StringDecoder.decode(-46775515577125L));
          this.endDates.add(i, StringDecoder.decode(-46788400479013L));
        }
        break;
      }
    }
    // Runs when the inventory query ends; on failure it only dismisses the progress dialog,
    // leaving the grid as it was.
    final IabHelper.QueryInventoryFinishedListener gotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

      @Override
      public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

        // Is it a failure?
        if (result.isFailure()) {
          DialogUtils.dismiss(progressDialog);
          return;
        }

        // Names without store details are skipped entirely, so they get no item entries and no
        // purchase flag.
        for (String name : MarketActivity3.this.refNames) {
          // Check for item availability in the inventory
          if (inventory.hasDetails(name)) {
            MarketActivity3.this.itemIds.add(inventory.getSkuDetails(name).sku);
            MarketActivity3.this.itemNames.add(inventory.getSkuDetails(name).title);
            MarketActivity3.this.itemPrices.add(inventory.getSkuDetails(name).price);
            MarketActivity3.this.itemDescriptions.add(inventory.getSkuDetails(name).description);
            if (inventory.hasPurchase(name)) {

              MarketActivity3.this.purchaseFlags.add(StringDecoder.decode(-716073154214693L));
            } else {

              MarketActivity3.this.purchaseFlags.add(StringDecoder.decode(-716116103887653L));
            }
          }
        }

        final MarketActivity3 context = MarketActivity3.this;

        final ArrayList<String> modStatus = context.statuses;
        final ArrayList<String> modRetryStates = context.retryStates;
        final ArrayList<String> purchaseFlags = context.purchaseFlags;

        ArrayList<String> items = new ArrayList<>();

        // Bounded by both sizes, so statuses without a matching purchase flag are left out instead
        // of throwing.
        for (int i = 0; i < modStatus.size() && i < purchaseFlags.size(); i++) {

          String status = modStatus.get(i);
          String flag = purchaseFlags.get(i);

          String key = null;
          // For one flag value, the label comes from the trial status and retry state; a status
          // matching none of the four checks adds no label. The other flag value always yields the
          // purchased label.
          if (flag.matches(StringDecoder.decode(-48764085435173L))) {
            if (status.matches(StringDecoder.decode(-48824214977317L))) {

              key = context.getString(R.string.TRIAL_ACTIVE);
            } else if (status.matches(StringDecoder.decode(-48880049552165L))) {

              if (modRetryStates.get(i).matches(StringDecoder.decode(-48940179094309L))) {

                key = context.getString(R.string.RETRY_NOW);
              } else {

                key = context.getString(R.string.TRIAL_EXPIRED);
              }
            } else if (status.matches(StringDecoder.decode(-48983128767269L))) {

              key = context.getString(R.string.TRY_NOW);
            } else if (status.matches(StringDecoder.decode(-49069028113189L))) {

              key = context.getString(R.string.RETRY_NOW);
            }
            if (key != null) {
              items.add(key);
            }
          } else if (flag.matches(StringDecoder.decode(-49111977786149L))) {
            items.add(context.getString(R.string.item_purchased));
          }
        }
        // The labels are passed with the prices, names and ids; the adapter pairs them by
        // position.
        context.gridView.setAdapter(new MarketListAdapter2(context, context.itemPrices, context.itemNames, items, context.itemIds));
        DialogUtils.dismiss(progressDialog);
      }
    };

    this.billingHelper = new IabHelper(this, StringDecoder.decode(-46801285380901L));
    // Setup finishes asynchronously; only a successful setup with a live helper and a non-null
    // module list goes on to query the inventory.
    this.billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

      @Override
      public void onIabSetupFinished(IabResult result) {

        // Checking billingHelper for null covers the case where onDestroy disposed the helper
        // before this callback arrived.
        if (!result.isSuccess() || billingHelper == null || modulesList == null) {
          // Posted to the UI thread because this dialog and toast work touches views.
          MarketActivity3.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
              DialogUtils.dismiss(MarketActivity3.this.progressDialog);
              MarketActivity3.this.showToast(MarketActivity3.this.getString(R.string.error_something_wrong2));
            }
          });

          StringDecoder.decode(-907791904373541L);
          String errorText = StringDecoder.decode(-907809084242725L) + result;
          return;
        }

        try {
          // Built from modulesList rather than refNames, so it holds the same names in the same
          // order.
          ArrayList<String> moreRefNames = new ArrayList<>();
          {

            for (ResponseBody.modules mod : modulesList) {
              String refName = mod.refName;
              moreRefNames.add(refName);
            }
          }

          // Passing true asks for item details, which hasDetails and getSkuDetails in the listener
          // depend on; no subscription SKUs are requested.
          billingHelper.queryInventoryAsync(true, moreRefNames, null,
              gotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
          DialogUtils.dismiss(progressDialog);
          showToast(getString(R.string.error_something_wrong2));

          e.printStackTrace();
        } catch (IllegalStateException e) {
          DialogUtils.dismiss(progressDialog);
          showToast(getString(R.string.error_something_wrong2));
          e.printStackTrace();
        }
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_market3);

    // When the launching intent carries this extra, a non-cancelable notice must be confirmed with
    // its OK button.
    if (this.getIntent().hasExtra(StringDecoder.decode(-45676003949349L))) {
      final AlertDialog dialog = new AlertDialog.Builder(this)
          .setTitle(StringDecoder.decode(-45753313360677L))
          .setMessage(StringDecoder.decode(-45826327804709L))
          .setPositiveButton(R.string.button_ok, new NoticeOkListener(this))
          .setCancelable(false)
          .show();
    }

    this.handler = new MarketHandler(this, Looper.getMainLooper());

    this.app = (App) this.getApplicationContext();
    this.gridView = this.findViewById(R.id.gridview);

    String message = this.getResources().getString(R.string.event_getting_items);

    // Dismisses any earlier dialog before the field is overwritten, so it is not left on screen.
    DialogUtils.dismiss(this.progressDialog);
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage(message);
    // 0 is ProgressDialog.STYLE_SPINNER.
    this.progressDialog.setProgressStyle(0);
    this.progressDialog.setIndeterminate(true);
    this.progressDialog.show();

    this.tracker = this.app.getTracker();

    // loadModules recreates these lists, so the ones created below only hold until it runs.
    PurchaseClient.getInstance(this.getApplicationContext(), this.handler).fetchModules();
    this.itemNames = new ArrayList<>();
    this.itemPrices = new ArrayList<>();
    this.itemDescriptions = new ArrayList<>();
    this.refNames = new ArrayList<>();
    this.statuses = new ArrayList<>();
    this.purchaseFlags = new ArrayList<>();

    new ArrayList<>();

    this.gridView.setOnItemClickListener(new MarketItemClickListener3(this));
    this.gridView.setItemChecked(0, true);
    // Creates the shared app settings the first time they are needed, so the refund check below
    // has an object to read.
    if (App.appInfo == null) {
      App.appInfo = new AppSettings(new AppContextProvider(this.getApplicationContext()), this.getApplicationContext());
    }

    // Until the refund policy is accepted, every visit shows the policy dialog with agree and
    // later buttons.
    if (!App.appInfo.refundPolicyAccepted) {
      String refundMessage = this.getResources().getString(R.string.message_refund_aug_2019);
      SpannableString refundMessageSpannable = new SpannableString(refundMessage);
      AlertDialog refundAlertDialog = new AlertDialog.Builder(this).setTitle(R.string.title_refund_policy)
          .setMessage(refundMessageSpannable)
          .setPositiveButton(R.string.button_agree, new RefundAgreeListener(this))
          .setNegativeButton(R.string.button_later, new RefundLaterListener(this)).show();

      ((TextView) refundAlertDialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    ActivityHelper.setup(1401, this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DialogUtils.dismiss(this.progressDialog);
    if (this.billingHelper != null) {
      try {
        this.billingHelper.dispose();
      } catch (IabHelper.IabAsyncInProgressException e) {
        e.printStackTrace();
      }

    }
    // Set to null even when dispose throws, so a late setup callback takes its failure path.
    this.billingHelper = null;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode != 133) {
      return;
    }

    if ((grantResults.length > 0 && grantResults[0] == 0)) {
      Intent intent = new Intent(this, OcrCaptureActivity.class);
      this.startActivity(intent);
    } else {
      this.showToast(this.getResources().getString(R.string.message_perm_warn));
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if (reloadPending) {
      reloadPending = false;
      this.loadModules(this.responseModules);
    }
  }

}
