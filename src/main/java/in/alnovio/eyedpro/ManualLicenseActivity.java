/*
 * Redeems a license link opened into this activity. onCreate checks sign-in and install
 * permission, takes the second segment of the link's data URI as a key, and reads that key's
 * document from a nested Firestore collection. validateLicense compares the stored fields with the
 * user in App.appInfo and returns a status code that picks a dialog, whose buttons go to separate
 * listener classes given the activity, key, data and status. saveLicenseData writes the document
 * with an appended log line and, on success, records the key under the user's node in the Realtime
 * Database. activateLicense sets a flag under that node, marks App.appInfo licensed, saves that in
 * preferences and opens MainActivity.
 */
package in.alnovio.eyedpro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.CommonUtils;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmOkListener;
import unnamed.DialogUtils;
import unnamed.InvalidLinkCancelListener;
import unnamed.InvalidLinkListener;
import unnamed.InstallCancelListener;
import unnamed.LicenseExitListener;
import unnamed.LicenseFailureListener;
import unnamed.LoginCancelListener;
import unnamed.OpenLoginClickListener;
import unnamed.OverwriteCancelListener;
import unnamed.OverwriteConfirmListener;
import unnamed.SaveDataSuccessListener;
import unnamed.StringDecoder;

public class ManualLicenseActivity extends AppCompatActivity {
    /**
     * A new instance is created by each showProgressDialog call and dismissed through
     * DialogUtils.dismissDialog. It stays null until the first call, for example when onCreate
     * stops at the sign-in check.
     */
    public ProgressDialog progressDialog;
    /**
     * Set to 0 in the static initializer; none of the status codes used in this class is 0.
     */
    public static final int DEFAULT_STATUS;
    /**
     * Assigned only in onCreate once the user checks pass, so saveLicenseData depends on that path
     * having run first.
     */
    public FirebaseFirestore firestore;
    /**
     * The data URI of the launching Intent, whose string form onCreate splits to find the key.
     */
    public Uri licenseUri;

    /**
     * Shows the wait spinner and then starts the write for the current user. The server timestamp
     * sentinel is not written by saveLicenseData itself but is passed along to
     * SaveDataSuccessListener.
     */
    public static void showWaitAndSave(ManualLicenseActivity activity, String key, Map data, int status) {
        activity.showProgressDialog(activity.getResources().getString(R.string.message_wait));
        activity.saveLicenseData(key, App.appInfo.userId, data, status, FieldValue.serverTimestamp());
    }

    /**
     * Non-cancelable, so the user must pick a button. Both listeners get this activity, and the OK
     * listener also gets the key, data and status of the pending save.
     */
    public static void showConfirmDialog(ManualLicenseActivity activity, String key, Map data, int status) {
        new AlertDialog.Builder(activity)
                .setTitle(StringDecoder.get(-876211009846053L))
                .setMessage(StringDecoder.get(-876292614224677L))
                .setPositiveButton(StringDecoder.get(-876795125398309L), new ConfirmOkListener(activity, key, data, status))
                .setCancelable(false)
                .setNegativeButton(StringDecoder.get(-876825190169381L), new ConfirmCancelListener(activity))
                .show();
    }

    /**
     * Builds a long custom toast from toast_layout. The same delegate is set on the root and on
     * the text view, so accessibility services announce the message as the content description.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

        View.AccessibilityDelegate delegate = new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };

        layout.setAccessibilityDelegate(delegate);
        TextView toastTextView = (TextView) layout.findViewById(R.id.text);
        toastTextView.setText(message);
        toastTextView.setAccessibilityDelegate(delegate);

        Toast toast = new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);
    }

    /**
     * Formats the current device time with a decoded pattern. An invalid pattern makes the
     * constructor throw and null is returned, which string concatenation in saveLicenseData turns
     * into the text null.
     */
    public String getCurrentTimestamp() {
        try {
            return new SimpleDateFormat(StringDecoder.get(-881322020928293L)).format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows an indeterminate spinner. The new instance replaces the field, so later dismiss calls
     * reach only the most recent dialog.
     */
    public void showProgressDialog(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Chooses what to write from status: -105 and 202 edit data in place, 201 builds a fresh map,
     * and any other status writes the empty map. For example, with status 202 the log list is
     * taken out of data, an entry of timestamp plus the remaining fields is appended, the list is
     * put back, and data is written.
     */
    public final void saveLicenseData(String key, String licenseUserId, Map<String, Object> data, int status, FieldValue fieldValue) {
        ArrayList logs;
        HashMap dataToSave = new HashMap();
        Map saveMap = dataToSave;
        // -105 is the mismatch path from onCreate. The log entry records the previous fields
        // together with the current user's name, email and id, and data must already hold a log
        // list, since logs.add runs on the cast result.
        if (status == -105) {
            HashMap updatedUserInfo = new HashMap();
            updatedUserInfo.put(StringDecoder.get(-879634098780965L), App.appInfo.userName);
            updatedUserInfo.put(StringDecoder.get(-879677048453925L), App.appInfo.userEmail);
            updatedUserInfo.put(StringDecoder.get(-879702818257701L), licenseUserId);
            logs = (ArrayList) data.get(StringDecoder.get(-879758652832549L));
            data.remove(StringDecoder.get(-879775832701733L));
            logs.add(this.getCurrentTimestamp() + StringDecoder.get(-879793012570917L) + data.toString() + StringDecoder.get(-879939041458981L) + updatedUserInfo.toString());
            data.put(StringDecoder.get(-880033530739493L), logs);
            saveMap = data;
        } else if (status != 201) {
            if (status == 202) {
                ArrayList logsList = (ArrayList) data.get(StringDecoder.get(-879071458065189L));
                data.remove(StringDecoder.get(-879088637934373L));
                logsList.add(this.getCurrentTimestamp() + StringDecoder.get(-879105817803557L) + data.toString());
                data.put(StringDecoder.get(-879247551724325L), logsList);
                saveMap = data;
            }
        } else {
            // 201 starts a new record with owner fields, a true flag, the user id and a timestamp.
            // saveMap and dataToSave are the same map, so the log line built next already shows
            // the five fields just put.
            dataToSave.put(StringDecoder.get(-879264731593509L), App.appInfo.userName);
            dataToSave.put(StringDecoder.get(-879307681266469L), App.appInfo.userEmail);
            dataToSave.put(StringDecoder.get(-879333451070245L), true);
            dataToSave.put(StringDecoder.get(-879384990677797L), licenseUserId);
            dataToSave.put(StringDecoder.get(-879440825252645L), this.getCurrentTimestamp());
            logs = new ArrayList();
            logs.add(this.getCurrentTimestamp() + StringDecoder.get(-879531019565861L) + saveMap.toString());
            dataToSave.put(StringDecoder.get(-879616918911781L), logs);
        }
        this.firestore.collection(StringDecoder.get(-880050710608677L)).document(StringDecoder.get(-880110840150821L)).collection(StringDecoder.get(-880132314987301L));
        // The document id is the license key. On success the key is written under the user's node
        // in the Realtime Database, and the outcome of that write goes to SaveDataSuccessListener
        // or LicenseFailureListener, which receive the key, user id, data, status and timestamp
        // sentinel.
        this.firestore.collection(StringDecoder.get(-880158084791077L)).document(StringDecoder.get(-880218214333221L)).collection(StringDecoder.get(-880239689169701L)).document(key).set(saveMap).addOnSuccessListener(new OnSuccessListener<Void>(){

            @Override
            public void onSuccess(Void unused) {
                StringDecoder.get(-678900212267813L);
                StringDecoder.get(-678994701548325L);
                StringDecoder.get(-880265458973477L);
                StringDecoder.get(-880359948253989L);
                FirebaseDatabase database = FirebaseDatabase.getInstance();
                FirebaseDatabase.getInstance().getReference();
                String uniqueId = App.appInfo.userId;
                database.getReference().child(StringDecoder.get(-880596171455269L)).child(uniqueId).child(StringDecoder.get(-880660595964709L)).child(StringDecoder.get(-880750790277925L)).setValue(key).addOnSuccessListener(new SaveDataSuccessListener(ManualLicenseActivity.this, key, licenseUserId, data, status, fieldValue)).addOnFailureListener(new LicenseFailureListener(ManualLicenseActivity.this));
            }
        }).addOnFailureListener(new OnFailureListener(){

            @Override
            public void onFailure(@NonNull Exception exception) {
                StringDecoder.get(-807160820628261L);
                StringDecoder.get(-807255309908773L);
            }
        });
    }

    /**
     * Sets a decoded flag to true under the current user's node. Local state changes only after
     * that write succeeds; on failure the spinner is dismissed and an error toast is shown
     * instead.
     */
    public final void activateLicense(int status) {
        StringDecoder.get(-880845279558437L);
        StringDecoder.get(-880939768838949L);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        FirebaseDatabase.getInstance().getReference();
        String uniqueId = App.appInfo.userId;
        database.getReference().child(StringDecoder.get(-881137337334565L)).child(uniqueId).child(StringDecoder.get(-881201761844005L)).child(StringDecoder.get(-881253301451557L)).setValue(true).addOnSuccessListener(new OnSuccessListener<Void>(){

            @Override
            public void onSuccess(Void void_) {
                StringDecoder.get(-526497592736549L);
                StringDecoder.get(-526592082017061L);
                DialogUtils.dismissDialog(ManualLicenseActivity.this.progressDialog);
                // Statuses 201 and 202 get different toasts; any other status gets none but still
                // finishes and opens MainActivity.
                if (status == 201) {
                    ManualLicenseActivity.this.showToast(StringDecoder.get(-526776765610789L));
                } else if (status == 202) {
                    ManualLicenseActivity.this.showToast(StringDecoder.get(-526982924040997L));
                }
                // finish only schedules destruction, so the preference update and the MainActivity
                // launch below still run.
                ManualLicenseActivity.this.finish();
                App.appInfo.isLicensed = true;
                // The preference is saved with apply, so it is written asynchronously, while
                // App.appInfo.isLicensed takes effect at once.
                App.appInfo.editor = App.appInfo.prefs.edit();
                App.appInfo.editor.putBoolean(StringDecoder.get(-364392642083621L), true);
                App.appInfo.editor.apply();
                ManualLicenseActivity.this.startActivity(new Intent(ManualLicenseActivity.this, MainActivity.class));
            }
        }).addOnFailureListener(new OnFailureListener(){

            @Override
            public void onFailure(@NonNull Exception exception) {
                StringDecoder.get(-313424265181989L);
                StringDecoder.get(-313518754462501L);
                exception.getLocalizedMessage();
                DialogUtils.dismissDialog(ManualLicenseActivity.this.progressDialog);
                ManualLicenseActivity.this.showToast(StringDecoder.get(-313681963219749L));
            }
        });
    }

    // 201: key not in use yet; 202: stored user data matches the current user;
    // negative: the first stored field that differs from the current user.
    public final int validateLicense(Map data) {
        CommonUtils.newBuilderAfterLogging(-875742858410789L).append(StringDecoder.get(-875837347691301L)).append(data).toString();
        // An empty document counts as unused, the same as one whose in-use flag is false.
        if (data.size() == 0) {
            return 201;
        }
        // The flag must be present and Boolean. Name, email and id are then checked in that order,
        // and the first mismatch decides. For example, a differing email with a matching name
        // returns -103 even if the id also differs. A missing field is skipped rather than counted
        // as a mismatch.
        if (((Boolean)data.get(StringDecoder.get(-876034916186917L))).booleanValue()) {
            String usedName = (String)data.get(StringDecoder.get(-876086455794469L));
            if (usedName != null && !usedName.equals(App.appInfo.userName)) {
                return -102;
            }
            String usedEmail = (String)data.get(StringDecoder.get(-876129405467429L));
            if (usedEmail != null && !usedEmail.equals(App.appInfo.userEmail)) {
                return -103;
            }
            String usedPhone = (String)data.get(StringDecoder.get(-876155175271205L));
            if (usedPhone != null && !usedPhone.equals(App.appInfo.userId)) {
                return -104;
            }
            return 202;
        }
        return 201;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_manual_license);
        this.licenseUri = this.getIntent().getData();
        FirebaseAuth.getInstance();
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            DialogUtils.dismissDialog(this.progressDialog);
            new AlertDialog.Builder(this).setTitle(StringDecoder.get(-875085728414501L)).setMessage(StringDecoder.get(-875227462335269L)).setPositiveButton(StringDecoder.get(-875631189261093L), new OpenLoginClickListener(this)).setCancelable(false).setNegativeButton(StringDecoder.get(-875712793639717L), new LoginCancelListener(this)).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= 26 && !this.getPackageManager().canRequestPackageInstalls()) {
            new AlertDialog.Builder(this).setTitle(StringDecoder.get(-877460845329189L)).setMessage(StringDecoder.get(-877598284282661L)).setPositiveButton(StringDecoder.get(-878349903559461L), new LicenseExitListener(this)).setCancelable(false).setNegativeButton(StringDecoder.get(-878375673363237L), new InstallCancelListener(this)).show();
            return;
        }
        if (App.appInfo != null && !StringDecoder.get(-874707771292453L).equals(App.appInfo.userEmail) && !StringDecoder.get(-874712066259749L).equals(App.appInfo.userName) && App.appInfo.userId != null) {
            this.showProgressDialog(StringDecoder.get(-874716361227045L));
            // Splits into at most four parts and uses index 1 as the document key. With fewer than
            // two parts, no lookup is made and an error toast is shown.
            String[] split = this.licenseUri.toString().split(StringDecoder.get(-874780785736485L), 4);
            this.firestore = FirebaseFirestore.getInstance();
            new ArrayList<>();
            if (split.length < 2) {
                DialogUtils.dismissDialog(this.progressDialog);
                this.showToast(StringDecoder.get(-874896749853477L));
            } else {
                this.firestore.collection(StringDecoder.get(-874789375671077L)).document(StringDecoder.get(-874849505213221L)).collection(StringDecoder.get(-874870980049701L)).document(split[1]).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>(){

                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // The spinner is dismissed before the result is inspected, so each outcome
                        // below runs without it.
                        DialogUtils.dismissDialog(ManualLicenseActivity.this.progressDialog);
                        if (task.isSuccessful()) {
                            DocumentSnapshot result = task.getResult();
                            String key = split[1];
                            Map<String, Object> data = result.getData();
                            if (result.exists()) {
                                // 201 asks for confirmation, and 202 offers to overwrite the
                                // user's own record. A negative code means a stored owner field
                                // differs from the current user, so the attempt is logged with
                                // -105 and the code is shown in a toast.
                                int status = ManualLicenseActivity.this.validateLicense(data);
                                if (status == 201) {
                                    ManualLicenseActivity.showConfirmDialog(ManualLicenseActivity.this, key, data, status);
                                } else if (status == 202) {
                                    new AlertDialog.Builder(ManualLicenseActivity.this).setTitle(StringDecoder.get(-878405738134309L)).setMessage(StringDecoder.get(-878495932447525L)).setPositiveButton(StringDecoder.get(-878994148653861L), new OverwriteConfirmListener(ManualLicenseActivity.this, key, data, status)).setNegativeButton(StringDecoder.get(-879041393294117L), new OverwriteCancelListener(ManualLicenseActivity.this)).show();
                                } else if (status > 0) {
                                    ManualLicenseActivity.showConfirmDialog(ManualLicenseActivity.this, key, data, status);
                                } else {
                                    DialogUtils.dismissDialog(ManualLicenseActivity.this.progressDialog);
                                    String currentUserId = App.appInfo.userId;
                                    FieldValue serverTime = FieldValue.serverTimestamp();
                                    ManualLicenseActivity.this.saveLicenseData(key, currentUserId, data, -105, serverTime);
                                    ManualLicenseActivity.this.showToast(StringDecoder.get(-491446364633893L) + status + StringDecoder.get(-491497904241445L) + status);
                                }
                            } else {
                                StringDecoder.get(-491905926134565L);
                                StringDecoder.get(-492000415415077L);
                                ManualLicenseActivity.this.showToast(StringDecoder.get(-492073429859109L));
                            }
                        } else {
                            StringDecoder.get(-492155034237733L);
                            StringDecoder.get(-492249523518245L);
                            task.getException();
                        }
                    }
                });
            }
            this.firestore.collection(StringDecoder.get(-874978354232101L)).document(StringDecoder.get(-875038483774245L)).collection(StringDecoder.get(-875059958610725L)).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>(){

                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    queryDocumentSnapshots.getDocuments();
                    StringDecoder.get(-132511652739877L);
                    StringDecoder.get(-132606142020389L);
                }
            });
        } else {
            this.licenseUri.toString().split(StringDecoder.get(-876855254940453L), 4);
            // Reached when App.appInfo is null or its user fields fail the check. The dialog
            // cannot be dismissed by tapping outside it.
            new AlertDialog.Builder(this).setTitle(StringDecoder.get(-876863844875045L)).setMessage(StringDecoder.get(-876945449253669L)).setPositiveButton(StringDecoder.get(-877379240950565L), new InvalidLinkListener(this)).setCancelable(false).setNegativeButton(StringDecoder.get(-877430780558117L), new InvalidLinkCancelListener(this)).show();
            DialogUtils.dismissDialog(this.progressDialog);
        }
    }

    static {
        DEFAULT_STATUS = 0;
        StringDecoder.get(-881407920274213L);
    }
}
