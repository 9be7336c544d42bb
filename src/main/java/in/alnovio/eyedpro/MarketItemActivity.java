/*
 * Shows one market item (title, description, trial and purchase state) taken from the launching
 * Intent's extras, and lets the user start a trial, buy the item or remove a purchase. onCreate
 * creates the IabHelper, shows a spinner while its setup runs through BillingSetupListener, reads
 * the extras and wires the three buttons. The trial button posts a privilege request through
 * PurchaseClient's API. The buy button starts a purchase flow whose outcome returns through
 * onActivityResult, which parses the returned Intent and hands an IabResult to the helper's
 * purchaseListener. The fields billingHelper, handler and progressDialog are shared by onCreate,
 * the click handlers and onActivityResult.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.Tracker;

import in.alnovio.eyedpro.Models.OrderModel;
import in.alnovio.eyedpro.Models.PrivilegeRequestBody;
import in.alnovio.eyedpro.billingutil.IabHelper;

import org.json.JSONException;

import unnamed.DialogUtils;
import unnamed.IabResult;
import unnamed.ApiService;
import unnamed.PurchaseInfo;
import unnamed.ApiEndpoints;
import unnamed.SignatureVerifier;
import unnamed.OrderCallback;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.PurchaseClient;
import unnamed.TrialCallback;
import unnamed.BillingSetupListener;
import unnamed.MainThreadHandler;
import unnamed.RemovePurchaseCallback;
import unnamed.PurchaseResultListener;

public class MarketItemActivity extends AppCompatActivity {
    /**
     * Used as the text value in the purchase callback and the async-in-progress handler.
     */
    public static String logTag = StringDecoder.decode(-700675696458533L);
    public Tracker tracker;
    /**
     * The remove-purchase handler replaces this helper, so later buy clicks and onActivityResult
     * use whichever helper was assigned last.
     */
    public IabHelper billingHelper;
    public String description;
    public int modId;
    public TextView titleView;
    public TextView descView;
    public TextView trialStatusView;
    public Button trialButton;
    public Button buyButton;
    public Button deletePurchaseButton;
    public String title;
    public String sku;
    public String buyLabel;
    public String trialStatus;
    public String statusText;
    public String purchaseStatus;
    public String extraText;
    public Handler handler;
    public ProgressDialog progressDialog;
    public App app;
    /**
     * Inflates the custom toast layout into toast_layout_root, puts the message in its text view
     * and passes the Toast, a duration of 1 (Toast.LENGTH_LONG) and the view to CommonUtils to
     * display.
     */
    public void showToast(String msg) {
        int duration = 1;
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.toast_layout_root));
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(msg);
        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, duration, layout);
    }

    /**
     * Analytics are skipped entirely when App.isDebuggable is set, so debug runs send no events;
     * the arguments are passed on in the order eventName, itemName, category.
     */
    public void logEvent(String category, String eventName, String itemName) {
        if (! App.isDebuggable) {
            CommonUtils.sendLabeledEvent(eventName, itemName, category, tracker);
        }
    }

    // Handles the result of a purchase flow started through the billing helper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(-698734371240741L));
        sb.append(requestCode);
        sb.append(StringDecoder.decode(-698811680652069L));
        sb.append(resultCode);
        sb.append(StringDecoder.decode(-698820270586661L));
        sb.append(data);
        IabHelper helper = this.billingHelper;
        boolean handled = false;
        // Only a result whose request code equals the helper's requestCode is parsed here; any
        // other result goes to super.onActivityResult below.
        if (requestCode == helper.requestCode) {
            helper.checkNotDisposed();
            helper.logDebug(StringDecoder.decode(-644540473899813L));
            // Ends the helper's async operation before parsing, so a later launchPurchaseFlow is
            // not refused; the buy handler catches IabAsyncInProgressException for the case where
            // one is still flagged.
            helper.flagEndAsync();
            // This labeled block lets each error path report once and break out, which skips the
            // success report further down.
            purchaseResult: {
                // With no result Intent there is nothing to parse, so the listener gets code -1002
                // and a null purchase.
                if (data == null) {
                    StringDecoder.decode(-644630668213029L);
                    StringDecoder.decode(-658615081728805L);
                    IabResult result = new IabResult(-1002, StringDecoder.decode(-644776697101093L));
                    IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                    if (listener != null) {
                        listener.onPurchaseFinished(result, null);
                    }
                } else {
                    // The response code extra may be missing (treated as 0, success), an Integer,
                    // or a Long narrowed to int; for example Long 7 gives 7. Any other type throws
                    // a RuntimeException, which leaves onActivityResult before handled is set.
                    Object responseCodeExtra = data.getExtras().get(StringDecoder.decode(-653924977441573L));
                    int responseCode;
                    if (responseCodeExtra == null) {
                        StringDecoder.decode(-653985106983717L);
                        StringDecoder.decode(-658615081728805L);
                        responseCode = 0;
                    } else if (responseCodeExtra instanceof Integer) {
                        responseCode = (Integer) responseCodeExtra;
                    } else {
                        if (!(responseCodeExtra instanceof Long)) {
                            StringDecoder.decode(-654225625152293L);
                            StringDecoder.decode(-658615081728805L);
                            responseCodeExtra.getClass().getName();
                            StringDecoder.decode(-658615081728805L);
                            throw new RuntimeException(StringDecoder.decode(-654406013778725L) + responseCodeExtra.getClass().getName());
                        }
                        responseCode = (int) ((Long) responseCodeExtra).longValue();
                    }
                    String purchaseData = data.getStringExtra(StringDecoder.decode(-644879776316197L));
                    String dataSignature = data.getStringExtra(StringDecoder.decode(-644965675662117L));
                    // resultCode -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED; the purchase
                    // counts as successful only when the result is RESULT_OK and the response code
                    // is 0.
                    if (resultCode == -1 && responseCode == 0) {
                        StringDecoder.decode(-645055869975333L);
                        StringDecoder.decode(-645253438470949L);
                        StringDecoder.decode(-645322157947685L);
                        String extrasText = StringDecoder.decode(-645395172391717L) + data.getExtras();
                        StringDecoder.decode(-645433827097381L);
                        String itemType = helper.purchasingItemType;
                        // Both the purchase JSON and its signature are needed; if either is
                        // missing the listener gets -1008 and no purchase.
                        if (purchaseData != null && dataSignature != null) {
                            PurchaseInfo purchase;
                            try {
                                // PurchaseInfo parses the purchase JSON; a JSONException reports
                                // -1002 with a null purchase instead.
                                purchase = new PurchaseInfo(itemType, purchaseData, dataSignature);
                                String purchasedSku = purchase.sku;
                                // The signature is checked against helper.signatureBase64. On
                                // failure the listener gets -1003 together with the parsed
                                // purchase, so the buy handler still sends an order update for it.
                                if (!SignatureVerifier.verifySignature(helper.signatureBase64, purchaseData, dataSignature)) {
                                    StringDecoder.decode(-645987877878565L);
                                    StringDecoder.decode(-658615081728805L);
                                    IabResult result = new IabResult(-1003, StringDecoder.decode(-646194036308773L) + purchasedSku);
                                    IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                                    if (listener != null) {
                                        listener.onPurchaseFinished(result, purchase);
                                    }
                                    break purchaseResult;
                                }
                                StringDecoder.decode(-646361540033317L);
                            } catch (JSONException ex) {
                                StringDecoder.decode(-646541928659749L);
                                StringDecoder.decode(-658615081728805L);
                                ex.printStackTrace();
                                IabResult result = new IabResult(-1002, StringDecoder.decode(-646675072645925L));
                                IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                                if (listener != null) {
                                    listener.onPurchaseFinished(result, null);
                                }
                                break purchaseResult;
                            }
                            // Reached only after parsing and signature verification both pass; the
                            // listener gets response 0 and the purchase.
                            IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                            if (listener != null) {
                                IabResult result = new IabResult(0, StringDecoder.decode(-646808216632101L));
                                listener.onPurchaseFinished(result, purchase);
                            }
                        } else {
                            StringDecoder.decode(-645524021410597L);
                            StringDecoder.decode(-658615081728805L);
                            StringDecoder.decode(-645743064742693L);
                            data.getExtras().toString();
                            IabResult result = new IabResult(-1008, StringDecoder.decode(-645781719448357L));
                            IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                            if (listener != null) {
                                listener.onPurchaseFinished(result, null);
                            }
                        }
                    } else if (resultCode == -1) {
                        StringDecoder.decode(-646842576370469L);
                        IabHelper.getResponseDesc(responseCode);
                        if (helper.purchaseListener != null) {
                            IabResult result = new IabResult(responseCode, StringDecoder.decode(-647100274408229L));
                            helper.purchaseListener.onPurchaseFinished(result, null);
                        }
                    } else if (resultCode == 0) {
                        StringDecoder.decode(-647211943557925L);
                        IabHelper.getResponseDesc(responseCode);
                        IabResult result = new IabResult(-1005, StringDecoder.decode(-647345087544101L));
                        IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                        if (listener != null) {
                            listener.onPurchaseFinished(result, null);
                        }
                    } else {
                        StringDecoder.decode(-647409512053541L);
                        StringDecoder.decode(-647542656039717L);
                        IabHelper.getResponseDesc(responseCode);
                        StringDecoder.decode(-658615081728805L);
                        IabResult result = new IabResult(-1006, StringDecoder.decode(-647598490614565L));
                        IabHelper.OnPurchaseFinishedListener listener = helper.purchaseListener;
                        if (listener != null) {
                            listener.onPurchaseFinished(result, null);
                        }
                    }
                }
            }
            // Set for every result with a matching request code, including the error paths, so
            // super is not called for them.
            handled = true;
        }
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        else {
            StringDecoder.decode(-698828860521253L);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_market_item);
        this.app = (App)this.getApplicationContext();
        // The handler is bound to the main looper and is handed to PurchaseClient.getInstance in
        // the click handlers below.
        this.handler = new MainThreadHandler(this, Looper.getMainLooper());
        this.billingHelper = new IabHelper(this, StringDecoder.decode(-697046449093413L));
        String dialogMessage = this.getResources().getString(R.string.event_getting_items);
        // Dismisses any dialog still held in the field before a new one replaces it; style 0 is
        // ProgressDialog.STYLE_SPINNER.
        DialogUtils.dismissDialog(this.progressDialog);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(dialogMessage);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.show();
        // Setup runs asynchronously, and its result goes to BillingSetupListener, which holds this
        // activity.
        this.billingHelper.startSetup(new BillingSetupListener(this));
        this.deletePurchaseButton = (Button) this.findViewById(R.id.btn_delete_purchase);
        deletePurchaseButton.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {
                // Each click builds a new IabHelper, stores it in billingHelper and starts its
                // setup with a PurchaseResultListener that wraps a RemovePurchaseCallback; the
                // helper created in onCreate is replaced.
                RemovePurchaseCallback callback = new RemovePurchaseCallback(MarketItemActivity.this);
                billingHelper = new IabHelper(MarketItemActivity.this, StringDecoder.decode(-698987774311205L));

                billingHelper.startSetup(new PurchaseResultListener(MarketItemActivity.this, callback));
            }
        });
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.descView = (TextView) findViewById(R.id.tv_desc);
        this.trialStatusView = (TextView) findViewById(R.id.tv_trial_status);
        this.trialButton = (Button) findViewById(R.id.btn_trial);
        this.buyButton = (Button) findViewById(R.id.btn_buy);


        // getExtras must not be null. title, trialStatus and purchaseStatus are dereferenced
        // later, so those extras are required too. Some getInt and getString results here are read
        // and discarded.
        Bundle args = this.getIntent().getExtras();
        this.sku = args.getString(StringDecoder.decode(-695959822367525L));
        this.title = args.getString(StringDecoder.decode(-696019951909669L));
        this.description = args.getString(StringDecoder.decode(-696088671386405L));
        this.buyLabel = args.getString(StringDecoder.decode(-696153095895845L));
        args.getInt(StringDecoder.decode(-696221815372581L));
        this.extraText = args.getString(StringDecoder.decode(-696260470078245L));
        this.modId = args.getInt(StringDecoder.decode(-696324894587685L));
        this.trialStatus = args.getString(StringDecoder.decode(-696363549293349L));
        this.statusText = args.getString(StringDecoder.decode(-696423678835493L));
        this.purchaseStatus = args.getString(StringDecoder.decode(-696488103344933L));
        this.tracker = this.app.getTracker();

        // trialMessage is only dereferenced when trialStatus matches the second pattern below, but
        // it must be non-null in that case.
        String trialMessage = args.getString(StringDecoder.decode(-696539642952485L));
        args.getInt(StringDecoder.decode(-696604067461925L));
        args.getString(StringDecoder.decode(-696655607069477L));
        args.getString(StringDecoder.decode(-696702851709733L));
        this.titleView.setText(this.title);
        this.descView.setText(this.description);
        this.trialStatusView.setText(this.statusText);
        // Both branches set the same label, so the title comparison does not change what the
        // button shows.
        if (this.title.equalsIgnoreCase(StringDecoder.decode(-696745801382693L))) {
            this.buyButton.setText(this.buyLabel);
        }
        else {
            this.buyButton.setText(this.buyLabel);
        }

        this.trialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trial click logs an event, then builds a PrivilegeRequestBody holding the
                // client's email and this module id. It enqueues addTrialModulePrivilege with the
                // client's token, and TrialCallback receives the response. Exceptions are
                // reported, and the wait dialog is shown whether or not the request was queued.
                MarketItemActivity.this.logEvent(StringDecoder.decode(-266931244202789L), MarketItemActivity.this.title, StringDecoder.decode(-266995668712229L));
                PurchaseClient client = PurchaseClient.getInstance(MarketItemActivity.this.getApplicationContext(), MarketItemActivity.this.handler);
                int moduleId = MarketItemActivity.this.modId;
                try {
                    ApiService apiService = client.api;
                    String authToken = client.token;
                    String email = client.email;
                    PrivilegeRequestBody body = new PrivilegeRequestBody();
                    body.setEmail(email);
                    body.addTrialModuleRequest(moduleId);
                    apiService.service.addTrialModulePrivilege(ApiEndpoints.trialPrivilegeEndpoint, body, authToken).enqueue(new TrialCallback(client));
                }
                catch (Exception ex) {
                    CommonUtils.reportException(ex, ex);
                }
                String trialText = MarketItemActivity.this.getString(R.string.message_wait);
                // The field is overwritten without dismissing the dialog it held before.
                MarketItemActivity.this.progressDialog = new ProgressDialog(MarketItemActivity.this);
                MarketItemActivity.this.progressDialog.setMessage(trialText);
                MarketItemActivity.this.progressDialog.setProgressStyle(0);
                MarketItemActivity.this.progressDialog.setIndeterminate(true);
                MarketItemActivity.this.progressDialog.show();
            }
        });
        // trialStatus is matched as a regular expression. The first pattern locks the button as
        // active. The second either allows a retry when trialMessage matches, or locks it as
        // expired. If neither matches, the button keeps its layout state.
        if (this.trialStatus.matches(StringDecoder.decode(-696844585630501L))) {
            this.trialButton.setText(this.getString(R.string.TRIAL_ACTIVE));
            this.trialButton.setEnabled(false);
        }
        else if (this.trialStatus.matches(StringDecoder.decode(-696900420205349L))) {
            if (trialMessage.matches(StringDecoder.decode(-696960549747493L))) {
                this.trialButton.setText(this.getString(R.string.RETRY_NOW));
                this.trialButton.setEnabled(true);
            }
            else {
                this.trialButton.setText(this.getString(R.string.TRIAL_EXPIRED));
                this.trialButton.setEnabled(false);
            }
        }

        // Final copy of the module id for use inside the anonymous listeners.
        final int modIdValue = this.modId;
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MarketItemActivity.this.logEvent(StringDecoder.decode(-582881923398437L), MarketItemActivity.this.title, StringDecoder.decode(-582954937842469L));
                    MarketItemActivity.this.billingHelper.launchPurchaseFlow(MarketItemActivity.this, MarketItemActivity.this.sku, modIdValue, new IabHelper.OnPurchaseFinishedListener() {
                        public void onPurchaseFinished(IabResult result, PurchaseInfo info) {
                            PurchaseClient client = PurchaseClient.getInstance(MarketItemActivity.this.getApplicationContext(), MarketItemActivity.this.handler);
                            String text;
                            // On success the static reload flags on MainActivity and
                            // MarketActivity3 are set so those screens refresh. The trial button
                            // is hidden (8 is View.GONE), the buy button is disabled, and the
                            // module purchase is reported with a fixed message. On failure it is
                            // reported with result.message.
                            if (result.isSuccess()) {
                                MainActivity.gridReloadPending = true;
                                MarketActivity3.reloadPending = true;
                                MarketItemActivity activity = MarketItemActivity.this;
                                activity.purchaseStatus = activity.getString(R.string.item_purchased);
                                MarketItemActivity.this.trialButton.setVisibility(8);
                                MarketItemActivity.this.buyButton.setText(MarketItemActivity.this.purchaseStatus);
                                MarketItemActivity.this.trialStatusView.setText(MarketItemActivity.this.getString(R.string.item_purchased_status));
                                MarketItemActivity.this.buyButton.setEnabled(false);
                                client.requestModulePurchase(MarketItemActivity.this.modId, StringDecoder.decode(-775395242507045L));
                                text = MarketItemActivity.logTag;
                                StringBuilder sb = new StringBuilder();
                                sb.append(StringDecoder.decode(-775438192180005L));
                                sb.append(modIdValue);
                            }
                            else {
                                client.requestModulePurchase(MarketItemActivity.this.modId, result.message);
                                text = MarketItemActivity.logTag;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(StringDecoder.decode(-775562746231589L));
                                sb2.append(modIdValue);
                            }

                            // A PurchaseInfo is present on success and on a signature failure. Its
                            // order details, plus the result's message and response code, are sent
                            // to updateOrder, and OrderCallback handles the reply.
                            if (info != null) {
                                OrderModel order = new OrderModel();
                                order.setModId(MarketItemActivity.this.modId);
                                order.setOrderId(info.orderId);
                                order.setPackageName(info.packageName);
                                order.setPurchaseTime(info.purchaseTime);
                                order.setPurchaseState(info.purchaseState);
                                order.setResultMessage(result.message);
                                order.setResultResponse(result.response);
                                try {
                                    ApiService apiService = client.api;
                                    String authToken = client.token;
                                    apiService.service.updateOrder(ApiEndpoints.updateOrderEndpoint, order, authToken).enqueue(new OrderCallback(client));
                                }
                                catch (Exception ex) {
                                    CommonUtils.reportException(ex, ex);
                                }
                            }

                        }
                    });
                }
                catch (IabHelper.IabAsyncInProgressException ex) {
                    String text = MarketItemActivity.logTag;
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.decode(-583010772417317L));
                    ex.printStackTrace();
                }
            }
        });
        // This check runs after all listeners are wired. It disables both buttons and shows the
        // purchased text when purchaseStatus matches, overriding the trial state set above.
        if (this.purchaseStatus.matches(StringDecoder.decode(-697003499420453L))) {
            this.buyButton.setEnabled(false);
            this.trialButton.setEnabled(false);
            this.buyButton.setText(this.getString(R.string.item_purchased));
            this.trialButton.setVisibility(8);
            this.trialStatusView.setText(this.getString(R.string.item_purchased_status));
        }

    }

}
