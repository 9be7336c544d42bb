/*
 * Takes an image shared from another app, copies it into the app cache, shows a downsampled
 * preview and starts one Cloud Vision annotation task per feature, whose text results fill two
 * text views. onCreate and onNewIntent first check a runtime permission; if it is missing they
 * request it, and onRequestPermissionsResult later calls handleSharedImage with the stored intent
 * field. handleSharedImage reads the image bounds, picks a sample size and starts the tasks
 * through runVisionTask. Each AnnotateTask builds its message in the background with
 * buildResultMessage or buildLabelsMessage, and onPostExecute writes it to the matching view, sets
 * labelsDone or textDone and records analytics and a user stat. The share button joins both views'
 * texts into one send intent.
 */
package in.alnovio.eyedpro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.vision.v1.Vision;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesRequest;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityHelper;
import unnamed.Analytics;
import unnamed.AnnotateRequestInitializer;
import unnamed.AnnotateRequestList;
import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.CommonUtils;
import unnamed.StringDecoder;
import unnamed.TranslationHelper;

public class SharedToVisionActivity extends AppCompatActivity {
    static {
        StringDecoder.decode(-693563230616357L);
    }

    /**
     * Request code passed to requestPermissions in both onCreate and onNewIntent, and matched
     * again in onRequestPermissionsResult.
     */
    public static final int RQS_DOWNLOAD_PERM=122;
    /**
     * Static, so one helper is shared by all instances; every onCreate replaces it with one built
     * on the application context.
     */
    public static TranslationHelper translator;
    /**
     * Cast from getApplication() in onCreate; it supplies the analytics tracker and the
     * isActivityAllowed gate.
     */
    public App app;
    public Tracker tracker;
    public Bitmap bitmap;
    public Bitmap scaledBitmap;
    public Intent intent;
    /**
     * Created in onCreate; onPostExecute recreates it if it is null before updating user stats.
     */
    public FirebaseDBHelper dbHelper;
    public ImageView sharedImageView;
    public TextView textText;
    public ImageButton shareButton;
    public TextView objectText;
    /**
     * Set true by the matching AnnotateTask in onPostExecute and reset together with textDone in
     * onNewIntent, so each newly shared image is tracked from scratch.
     */
    public boolean labelsDone=false;
    public boolean textDone=false;
    /**
     * Only ever set to true in this class, so the "please wait" toast in runVisionTask shows at
     * most once for each activity instance.
     */
    public boolean processing=false;
    /**
     * Holds the cache path of the copied image once handleSharedImage has computed it.
     */
    public String cachedPath=null;

   @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_to_vision);

       // Clears what an earlier run left under the cache directory; any failure is swallowed so
       // that startup goes on.
       try {
           File tmpdir=new File(getCacheDir().getPath()+StringDecoder.decode(-693494511139621L));
           if(tmpdir.isDirectory())
              deleteRecursively(tmpdir);
       } catch (Exception e) {}

       // Recreates a directory under the cache directory; the result of mkdir is ignored.
       File tmpdir=new File(getCacheDir()
               .getPath()+StringDecoder.decode(-693528870877989L));
       tmpdir.mkdir();

        dbHelper=new FirebaseDBHelper(this);

        translator=new TranslationHelper(getApplicationContext());
        intent=getIntent();
        app = (App) getApplication();
        tracker = app.getTracker();

        trackEvent();

        // Built lazily because the tasks read outputPreference, speakLabels, userId and
        // autoCleanup from App.appInfo.
        if (App.appInfo==null)
            App.appInfo=new AppSettings(new AppContextProvider(getApplicationContext()),
                getApplicationContext()
        );

        try {
            clearOldState();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // If the app refuses this activity, onCreate returns before any view is bound, so the view
        // fields stay null.
        if(!app.isActivityAllowed(this))
            return;

        sharedImageView =(ImageView)findViewById(R.id.shared_image_view);

        objectText=findViewById(R.id.objectTv);
        textText=findViewById(R.id.textTv);


        shareButton=findViewById(R.id.share_img_button);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads both result views at click time, so the share text holds whatever they
                // show at that moment, including the placeholders set before the results arrive.
                String objectTxt=objectText.getText().toString();
                String xText=textText.getText().toString();
                String imageDetails=objectTxt+StringDecoder.decode(-41668799462181L)+
                xText;

                Intent sendIntent = new Intent(StringDecoder.decode(-41677389396773L));
                sendIntent.setType(StringDecoder.decode(-41793353513765L));
                sendIntent.putExtra(StringDecoder.decode(-41840598154021L),getResources().getString(R.string.ocr_share_text)+StringDecoder.decode(-41952267303717L)
                        +imageDetails);
                startActivity(Intent.createChooser(sendIntent, StringDecoder.decode(-41965152205605L)));

            }
        });

        // Without the permission a request is made and nothing else happens here; the image is
        // handled later in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(-686102872423205L))
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            StringDecoder.decode(-686283261049637L)},
                    RQS_DOWNLOAD_PERM);
        }
        else {
            // Because && binds tighter than ||, the test passes when the action matches and a type
            // is set, or when the decoded extra matches its pattern. Even then an image is handled
            // only if the type has the decoded prefix; otherwise nothing happens and no toast is
            // shown.
            if (StringDecoder.decode(-686463649676069L).equals(intent.getAction())
                    && intent.getType() != null
                    || intent.getStringExtra(StringDecoder.decode(-686579613793061L)) != null
                    && intent.getStringExtra(StringDecoder.decode(-686579613793061L)).matches(StringDecoder.decode(-686609678564133L)))
            {
                //handle a single image
                if (intent.getType() != null && intent.getType().startsWith(StringDecoder.decode(-686631153400613L))) {
                    handleSharedImage(intent); // Handle single image being sent
                }
            } else {
                showToast(getResources().getString(R.string.error_something_wrong2));
            }
        }

        ActivityHelper.logOpen(701,this);
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears both completion flags before a new image is handled, so results for the previous
        // image do not count toward the new one.
        labelsDone=false; textDone=false;
        StringDecoder.decode(-686661218171685L);
        StringDecoder.decode(-686760002419493L);
        intent.getAction();
        StringDecoder.decode(-686820131961637L);
        intent.getType();
        // This method's intent parameter shadows the field, so the field is reassigned here. A
        // grant that arrives after this request is handled in onRequestPermissionsResult, which
        // uses that field.
        this.intent = intent;
        // Unlike onCreate, this path checks only the action and the type, not the extra. After a
        // permission request it returns at once.
        if (ContextCompat.checkSelfPermission(this,
                StringDecoder.decode(-686875966536485L))
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{
                            StringDecoder.decode(-687056355162917L)},
                    RQS_DOWNLOAD_PERM);

            return;
        }
        else {
            if (StringDecoder.decode(-687236743789349L).equals(intent.getAction()) && intent.getType() != null) {
                //handle a single image
                if (intent.getType().startsWith(StringDecoder.decode(-687352707906341L))) {
                    handleSharedImage(intent); // Handle single image being sent
                }
            } else {
                showToast(getResources().getString(R.string.error_something_wrong2));
            }
        }
    }

    /**
     * Size in bytes of the chunk used to copy the shared stream into the cache.
     */
    final private int IO_BUFFERSIZE = 1024;

    public void handleSharedImage(Intent intent) {
        // The image URI comes from a parcelable extra; a null URI leads to the error toast at the
        // end of this method.
        Uri imageUri = intent.getParcelableExtra(StringDecoder.decode(-687593226074917L));
        if (imageUri!=null) {

            //create new empty options
            BitmapFactory.Options options = new BitmapFactory.Options();

            //copy the contents of the shared content to a file in our cache
            try (final InputStream input = getContentResolver().openInputStream(imageUri);
                 final OutputStream output = new FileOutputStream(getCacheDir().getPath()+StringDecoder.decode(-689032040119077L)))
            {
                byte[] b = new byte[IO_BUFFERSIZE];

                int count;
                // Loops until read returns -1 at end of stream; each chunk is written with its own
                // count, so a short final read copies only the bytes it filled.
                while ( (count = input.read(b)) > 0 ) {
                    output.write(b, 0, count);
                }
            }
            catch ( FileNotFoundException e )
            {
                 e.printStackTrace();
            }
            catch ( IOException e ) {
                e.printStackTrace();
            }

            //do some  computations on the bitmap size
            final String cachePath=getCacheDir().getPath()+StringDecoder.decode(-689074989792037L);
            cachedPath=cachePath;

            File imgCache=new File(cachePath);
            // When the cached copy is missing, the user gets a toast, and after 3000 ms the launch
            // activity is started as a new task and the process ends.
            if(!imgCache.exists()) {
                // the cached copy is missing, so restart the app
                showToast(getResources().getString(R.string.error_restart_shared));
                StringDecoder.decode(-687713485159205L);
                StringDecoder.decode(-687812269407013L);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mStartActivity = Intent.makeRestartActivityTask(
                                getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent() );
                        startActivity(mStartActivity);
                        System.exit(0);
                    }
                }, 3000);
            }
            else{

            // Reads only the bounds to fill outHeight and outWidth; the tasks decode with the same
            // options afterwards, so the flag is cleared again.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(cachePath, options);

             StringDecoder.decode(-687889578818341L);
             StringDecoder.decode(-687988363066149L);

            options.inJustDecodeBounds = false;
            // The bounds-only decode leaves the image unloaded and reports just its size, which
            // the zero check and scale factor below rely on.
            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;

                // When either dimension reads as zero, the source path and cache path go to the
                // crash log, the user gets a toast, and the method returns before any request
                // starts. A cache path that contains the decoded marker gets a different message.
                if(originalHeight==0||originalWidth==0) {
                    final String contentUrl=imageUri.getPath();
                    String runTimeMessage=StringDecoder.decode(-688069967444773L)+contentUrl+StringDecoder.decode(-688228881234725L)
                            +cachePath;
                    StringDecoder.decode(-688250356071205L);
                    StringDecoder.decode(-688349140319013L);
                    StringDecoder.decode(-688447924566821L);
                    StringDecoder.decode(-688482284305189L);
                    FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-688581068552997L)+runTimeMessage);

                    if(cachePath.contains(StringDecoder.decode(-688671262866213L)))
                        showToast(getResources().getString(R.string.error_image_picker_facebook));
                    else
                        showToast(getResources().getString(R.string.error_image_picker));

                    FirebaseCrashlytics.getInstance().recordException(new Exception(StringDecoder.decode(-688709917571877L)+
                            runTimeMessage));
                    return;
                }
            // Determine how much to scale down the image
            int scaleFactor = 2;
            // Divides the longer side by 640 using integer division; images whose longer side is
            // 640 or less keep the default of 2. Square images take the width branch.
            if(originalHeight > originalWidth && originalHeight > 640)
                     scaleFactor=originalHeight/640;
                else if (originalWidth>=originalHeight && originalWidth>640)
                     scaleFactor=originalWidth/640;

            // Pick the sample size for decoding
            switch(scaleFactor) {
                case 6: case 5: options.inSampleSize = 4; break;
                case 4: case 3: options.inSampleSize = 2; break;
                case 2: case 1: case 0: options.inSampleSize = 1; break;
                default:
                    options.inSampleSize = 4;
            }

            //set the bitmap
                try {
                    // The displayed bitmap is read from the original URI, not from the cached
                    // copy, with the sample size applied. If this throws, the previous value
                    // of scaledBitmap is what gets shown.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        scaledBitmap = BitmapFactory.decodeStream(in, null, options);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                sharedImageView.setImageBitmap(scaledBitmap);

                // Both views get placeholder text before the tasks start, and onPostExecute
                // overwrites each one when its feature finishes.
                objectText.setText(StringDecoder.decode(-688774342081317L));
                textText.setText(StringDecoder.decode(-688778637048613L));

                //run the vision requests on the image
                try {
                    // The same Options object goes to both tasks. execute() queues them on
                    // AsyncTask's serial executor, so their background work runs one task after
                    // the other.
                    runVisionTask(StringDecoder.decode(-690101486975781L),
                            cachePath, options);
                    runVisionTask(StringDecoder.decode(-690170206452517L),
                            cachePath, options);

                }
                catch (IOException e) {
                    StringDecoder.decode(-690273285667621L);
                    StringDecoder.decode(-690372069915429L);
                    e.getMessage();
                    showToast(getResources().getString(R.string.error_image_picker));
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

            }

        }
        else{
            //didn't work out
            StringDecoder.decode(-688782932015909L);
            StringDecoder.decode(-688881716263717L);
            showToast(getResources().getString(R.string.error_image_picker));

        }

    }





    /**
     * Shows the wait toast only the first time it is called, then starts a new AnnotateTask for
     * this feature on the cached file.
     */
    public final void runVisionTask(final String feature, String sharedPath, BitmapFactory.Options options) throws IOException {
        if(!processing) {
            showToast(getResources().getString(R.string.event_processing_image_wait));
            processing=true;
        }
        new SharedToVisionActivity.AnnotateTask(this,options,sharedPath,feature).execute();
    }


    /**
     * getActiveNetworkInfo returns null when there is no default network, and that case counts as
     * offline.
     */
    public static boolean isNetworkAvailable(SharedToVisionActivity act) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                act.getSystemService(StringDecoder.decode(-691007725075237L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Builds the spoken-labels message. The header is a resource string plus a decoded suffix, and
     * items from the first response are translated before they are appended.
     */
    public static String buildLabelsMessage(final SharedToVisionActivity owner, BatchAnnotateImagesResponse result) {
        StringBuilder resultMessage = new StringBuilder(owner.getResources().getString(R.string.message_image_content)+
                StringDecoder.decode(-691329847622437L));

        List<EntityAnnotation> labels; boolean objectFound=false;
        // Both sides of this test are decoded constants, so the choice between label and text
        // annotations does not depend on the response.
        if(StringDecoder.decode(-691338437557029L).
             matches(StringDecoder.decode(-691407157033765L)))
                   labels=result.getResponses()
                    .get(0).getLabelAnnotations();
             else
                   labels=result.getResponses()
                   .get(0).getTextAnnotations();

        // A null annotation list replaces the whole message with the "nothing in image" string. A
        // non-null list must contain at least one entry, because its first description is read at
        // once.
        if (labels != null) {
            int descriptionStringCount=0;

            // The first annotation decides objectFound, which later limits which translated items
            // are appended.
            String firstLabel= labels.get(0).getDescription();
                if(firstLabel.contains(StringDecoder.decode(-691475876510501L))||
                        firstLabel.contains(StringDecoder.decode(-691484466445093L))) {
                    objectFound = true;
                }

            ArrayList<String> labelsStr = new ArrayList<String>();
            for (EntityAnnotation label : labels)
                labelsStr.add(label.getDescription());

            // The TTS language preference falls back to its decoded default when it is unset.
            SharedPreferences preferences = owner.getApplicationContext()
                    .getSharedPreferences(StringDecoder.decode(-691630495333157L), Context.MODE_PRIVATE);
            String ttsLang = preferences.getString(StringDecoder.decode(-691703509777189L), StringDecoder.decode(-691742164482853L));

            String language=Locale.getDefault().getLanguage();

            List<String> translatedLabels=new ArrayList<String>();
            // The device language is used for translation when it does not match the pattern;
            // otherwise the stored TTS language is used when it does not match; otherwise the
            // labels stay untranslated. A null from translateAll falls back to the original
            // labels.
            if(!language.matches(StringDecoder.decode(-691755049384741L)))
               translatedLabels = TranslationHelper.translateAll(labelsStr,language);
           else if(!ttsLang.matches(StringDecoder.decode(-691767934286629L))) {
                //use this user defined language for translation
               translatedLabels = TranslationHelper.translateAll(labelsStr,ttsLang);
            }
            else
               translatedLabels = labelsStr;

            if(translatedLabels==null)
                translatedLabels=labelsStr;

            for (String label:translatedLabels) {
                // This branch test also compares decoded constants. In the first branch, with
                // objectFound set, items containing the marker are appended until the first one
                // that lacks it ends the loop; without objectFound nothing is appended. The other
                // branch numbers each item, starting at 1.
                if(!StringDecoder.decode(-691780819188517L).
                        matches(StringDecoder.decode(-691849538665253L))) {
                    if(objectFound)
                        if(label.contains(StringDecoder.decode(-691918258141989L))) {
                            resultMessage.append(label);
                        }
                       else break;
                   }
                else {
                    descriptionStringCount++;
                    resultMessage.append(StringDecoder.decode(-691939732978469L));

                    if (StringDecoder.decode(-691948322913061L).
                            matches(StringDecoder.decode(-692017042389797L))) {
                        resultMessage.append(descriptionStringCount);
                        resultMessage.append(StringDecoder.decode(-692085761866533L));
                        resultMessage.append(label);
                        resultMessage.append(StringDecoder.decode(-692094351801125L));
                    } else
                        CommonUtils.appendStringAndLong2(resultMessage, label, -692102941735717L);
                }
            }
        } else {
            resultMessage=new StringBuilder(owner.getResources().getString(R.string.event_nothing_in_image));
        }
        return resultMessage.toString();
    }

    /**
     * Builds the message for one feature. The type picks label or text annotations from the first
     * response and swaps the header for a matching resource string. A type that matches neither
     * pattern keeps the initial header and finds no annotations.
     */
    public static String buildResultMessage(final SharedToVisionActivity owner,
                                             BatchAnnotateImagesResponse result, String type) {
        StringBuilder resultMessage = new StringBuilder(owner.getResources().getString(R.string.message_image_content)+
                StringDecoder.decode(-690500918934309L));
        List<EntityAnnotation> labels = null; int descriptionStringCount=0; boolean objectFound=false;

        if( type.matches(StringDecoder.decode(-690509508868901L))) {
            labels = result.getResponses()
                    .get(0).getLabelAnnotations();
            resultMessage= new StringBuilder(owner.
                    getResources().getString(R.string.message_labels_in_image));
        }
        else if(type.matches(StringDecoder.decode(-690578228345637L))) {
            labels = result.getResponses()
                    .get(0).getTextAnnotations();
            resultMessage=new StringBuilder(owner.getResources()
                    .getString(R.string.message_text_in_image));

            // For text results, the first annotation's description decides objectFound, which
            // changes how the loop filters the remaining entries.
            if (labels != null) {
                String firstLabel= labels.get(0).getDescription();
                if(firstLabel.contains(StringDecoder.decode(-690681307560741L))||
                        firstLabel.contains(StringDecoder.decode(-690689897495333L)))
                    objectFound = true;
            }
        }

        if (labels != null) {

            // For the filtered type, only entries that contain the marker are appended, up to the
            // first one that lacks it. For other types every description is appended, with a
            // separator before all but the first, and the counter tracks how many were added.
            for (EntityAnnotation label : labels) {
                if(type.matches(StringDecoder.decode(-690698487429925L))) {
                    if(objectFound) {
                        if(label.getDescription().contains(StringDecoder.decode(-690801566645029L))) {
                         if(descriptionStringCount!=0) {
                             resultMessage.append(StringDecoder.decode(-690810156579621L));
                             resultMessage.append(label.getDescription());
                         }
                        else resultMessage.append(label.getDescription());
                        }
                        else break;
                    }

                    } else {
                    if(descriptionStringCount!=0) {
                        resultMessage.append(StringDecoder.decode(-690823041481509L));
                        resultMessage.append(label.getDescription());
                    }
                    else resultMessage.append(label.getDescription());
                    descriptionStringCount++;

                }
    }

        } else {
            // With no annotations, the message becomes the "no labels" or "no text" string for the
            // known types.
            if(type.matches(StringDecoder.decode(-690835926383397L))) {
                //no labels
                resultMessage = new StringBuilder(owner.getResources().
                        getString(R.string.message_no_labels_in_image));
            }
            else if(type.matches(StringDecoder.decode(-690904645860133L)))
            {
                resultMessage=new StringBuilder(owner.getResources()
                        .getString(R.string.message_no_text_in_image));
            }
        }

        return resultMessage.toString();
    }

    /**
     * Inflates the custom toast layout and shows it for LENGTH_LONG through CommonUtils.
     */
    public void showToast(String message){
        LayoutInflater inflater=getLayoutInflater();
        final View layout=inflater.inflate(R.layout.toast_layout,(ViewGroup)findViewById(R.id.toast_layout_root));

        // The delegate puts the message into each accessibility event from the layout and its text
        // view, so screen readers announce the full text.
        View.AccessibilityDelegate eventDelegate=new View.AccessibilityDelegate(){
            @Override
            public void onPopulateAccessibilityEvent(View host,AccessibilityEvent event) {
                super.onPopulateAccessibilityEvent(host, event);
                event.setContentDescription(message);
            }
        };

        layout.setAccessibilityDelegate(eventDelegate);

        TextView t=(TextView)layout.findViewById(R.id.text);
        t.setText(message);
        t.setAccessibilityDelegate(eventDelegate);
        Toast toast=new Toast(getApplicationContext());
        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG,layout);
    }

    /**
     * Deletes depth-first and stops at the first failure, returning false; otherwise it returns
     * the result of deleting df itself once its children are gone.
     */
    public final boolean deleteRecursively(File df) {
        if(df.isDirectory()) {
            String[] names = df.list(); {
                for(int i=0; i<names.length; i++) {
                   boolean success = deleteRecursively(new File(df, names[i]));
                   if (!success) {
                        return false;
                     }
                   }
            }
        }
        return df.delete();
    }

    /**
     * Static nested task holding a strong reference to its owner activity; the background step
     * builds a string and the UI step applies it to the owner.
     */
    public static class AnnotateTask extends AsyncTask<Object,Object, String> {
        public final BitmapFactory.Options options;
        public final String path;
        public final String feature;
        public final SharedToVisionActivity owner;

        public AnnotateTask(SharedToVisionActivity owner, BitmapFactory.Options options,
                     String path, String feature) {
            this.owner=owner;
            this.options = options;
            this.path = path;
            this.feature = feature;
        }

        @Override
        public String doInBackground(Object[] objects) {
            try {
                // A fresh Vision client is built for each task; the root URL can be overridden
                // with a system property and otherwise uses the library default.
                HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
                JsonFactory jsonFactory = GsonFactory.getDefaultInstance();

                com.google.api.services.vision.v1.Vision.Builder
                        builder = new com.google.api.services.vision.v1.Vision.Builder(
                        httpTransport, jsonFactory, null);
                builder.setVisionRequestInitializer(
                        new AnnotateRequestInitializer(this, StringDecoder.decode(-207222608853797L)));
                builder.setRootUrl(System.getProperty("eyedpro.vision.url", Vision.DEFAULT_ROOT_URL));
                com.google.api.services.vision.v1.Vision vision = builder.build();


                BatchAnnotateImagesRequest batchAnnotateImagesRequest =
                        new BatchAnnotateImagesRequest();
                batchAnnotateImagesRequest.setRequests(new AnnotateRequestList(this));


                Vision.Images.Annotate annotateRequest =
                        vision.images().annotate(batchAnnotateImagesRequest);
                annotateRequest.setDisableGZipContent(true);
                StringDecoder.decode(-207394407545637L);
                StringDecoder.decode(-207493191793445L);

                // Blocking network call, which is why it runs in doInBackground rather than on the
                // UI thread.
                BatchAnnotateImagesResponse response = annotateRequest.execute();
                String preference=App.appInfo.outputPreference;

                // Label results for users who have speakLabels on use buildLabelsMessage, unless
                // the display language and the output preference both match their patterns.
                // Everything else goes through buildResultMessage.
                if(feature.matches(StringDecoder.decode(-207720825060133L))&&
                        App.appInfo.speakLabels) {

                    if(Locale.getDefault().getDisplayLanguage().matches(StringDecoder.decode(-207789544536869L))
                            &&
                            preference.matches(StringDecoder.decode(-207823904275237L)))
                        return buildResultMessage(owner, response, feature);
                    else return buildLabelsMessage(owner, response);
                }
                else  return buildResultMessage(owner, response, feature);

            } catch (GoogleJsonResponseException e) {
                StringDecoder.decode(-207836789177125L);
                StringDecoder.decode(-207935573424933L);
                e.getContent();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IOException e) {
                StringDecoder.decode(-208090192247589L);
                StringDecoder.decode(-208188976495397L);
                e.getMessage();
                FirebaseCrashlytics.getInstance().recordException(e);
                // Messages that contain either decoded marker return the no-internet string, but
                // only when no network is active. The third marker returns it whatever the network
                // state.
                if(e.getMessage()!=null) {
                    if(e.getMessage().contains(StringDecoder.decode(-208433789631269L))||e.getMessage().contains(
                            StringDecoder.decode(-208532573879077L))) {
                        {
                          if(!isNetworkAvailable(owner)) {
                              return owner.getResources().getString(R.string.error_no_slow_internet2);
                          }

                        }
                    }
                    if(e.getMessage().contains(StringDecoder.decode(-208674307799845L)))
                    return owner.getResources().getString(R.string.error_no_slow_internet2);
                }
            }

            // Fallback for every failure not returned above: the no-internet string when offline,
            // otherwise the server-failure string.
            return (!isNetworkAvailable(owner)) ? owner.getResources().getString(R.string.error_no_slow_internet2):
                    owner.getResources().getString(R.string.error_cloud_vision_api_fail_server);
        }

        @Override
        public void onPostExecute(String result) {
            if(feature.matches(StringDecoder.decode(-208738732309285L))) {
                owner.labelsDone = true;
                owner.objectText.setText(result);
                owner.objectText.setContentDescription(result);
                Analytics.logEvent(701, null);

                // The helper is created again if it is missing, so the stat update never works on
                // a null helper.
                if (owner.dbHelper == null)
                    owner.dbHelper = new FirebaseDBHelper(owner);
                owner.dbHelper.updateUserStat(App.appInfo.userId, 701);
            }
            else if(feature.matches(StringDecoder.decode(-208807451786021L)))
                {   owner.textDone=true;
                    owner.textText.setText(result);
                    owner.textText.setContentDescription(result);
                    Analytics.logEvent(702, null);

                    if(owner.dbHelper==null)
                        owner.dbHelper=new FirebaseDBHelper(owner);
                    owner.dbHelper.updateUserStat(App.appInfo.userId,702);
                }

                owner.showToast(result);

                // Returns only while neither flag is set. Otherwise the cleanup below runs after
                // each finished task, so it can run twice for one image.
                if(!owner.labelsDone&&!owner.textDone)
                    return;

               App.appInfo.autoCleanup.booleanValue();
               if(owner.bitmap!=null)
                 owner.bitmap.recycle();

               SharedPreferences preferences = PreferenceManager
                       .getDefaultSharedPreferences(owner);
               // Writing null with putString removes the key from the default preferences.
               preferences.edit().putString(StringDecoder.decode(-208910531001125L), null).apply();

        }
    }

    public void trackEvent()
    {

        // Analytics are sent only in builds that are not debuggable.
        if(!App.isDebuggable)
            CommonUtils.sendEventWithAction(-687494441827109L,
                new HitBuilders.EventBuilder().setLabel(StringDecoder.decode(-687382772677413L))
                    .setCategory(StringDecoder.decode(-687438607252261L)), tracker);
    }

    public final void clearOldState() throws ParseException {
        // The intent extra, when present, is used as a regex that is matched against today's
        // formatted date, cut at the decoded separator.
        String deleteDate=getIntent().getStringExtra(StringDecoder.decode(-692888920750885L));


       if(deleteDate!=null) {
           StringDecoder.decode(-692910395587365L);
           StringDecoder.decode(-693009179835173L);

           Date currentDate = Calendar.getInstance().getTime();
           System.out.println(StringDecoder.decode(-693052129508133L)+currentDate);

           SimpleDateFormat formatter = new SimpleDateFormat(
                   StringDecoder.decode(-693142323821349L));

             String localDate = formatter.format(currentDate);
             String dateString = localDate.split(StringDecoder.decode(-693193863428901L))[0];
             StringDecoder.decode(-693202453363493L);
             StringDecoder.decode(-693301237611301L);

             if (dateString.matches(deleteDate)) {
                  StringDecoder.decode(-693361367153445L);
                  StringDecoder.decode(-693460151401253L);
                  }


       }

       // A live preview bitmap is recycled and the field cleared; the recycled check stops a
       // second recycle.
       if(scaledBitmap!=null)
           if(!scaledBitmap.isRecycled()) {
               scaledBitmap.recycle();
               scaledBitmap=null;
           }
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // grantResults can be empty when the request is interrupted, and that case is handled as a
        // denial.
        switch (requestCode) {
            case RQS_DOWNLOAD_PERM: {
                // On a grant, the stored intent field is processed directly, without the action
                // and type checks that onCreate and onNewIntent apply.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    handleSharedImage(intent);
                } else{
                    // permission denied
                    showToast(getResources().getString(R.string.message_perm_warn));
                }

            }
        }
    }

}
