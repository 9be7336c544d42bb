/*
 * Receives a shared image, copies it into the cache, and shows a downsampled preview. It also
 * writes a scaled PNG into the app's data directory and runs two recognition tasks whose results
 * fill objectTextView and textView. Intents arrive through onCreate or onNewIntent, and each
 * checks a permission before passing image intents to handleSharedImage.
 * onRequestPermissionsResult resumes that same path after a grant. onCreate starts two loopers: a
 * HandlerThread whose handler runs the tasks, and WorkerThread whose handler receives their
 * results and updates the views. postImageTask blocks on WorkerThread's monitor until that thread
 * has created its handler, and onDestroy quits both loopers and recycles the preview bitmap.
 */
package in.alnovio.eyedpro;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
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

import in.alnovio.eyedpro.database.FirebaseDBHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.Analytics;
import unnamed.ActivityHelper;
import unnamed.DialogUtils;
import unnamed.CommonUtils;
import unnamed.ImageRecognitionTask;
import unnamed.StringTable;
import unnamed.TranslationHelper;

public class SharedToVisionActivityMLKit extends AppCompatActivity {

    /**
     * Holds the intent being handled; onNewIntent replaces it so that a later permission result
     * processes the newest share.
     */
    public Intent intent;

    public static final int defaultIndex = 0;
    /**
     * Created only in handleSharedImage when the activity is not finishing, and dismissed through
     * dismissProgress when a recognition result or error arrives; it stays null until then.
     */
    public ProgressDialog progressDialog;

    public TextView objectTextView, textView;
    public ImageView sharedImageView;

    public ImageButton shareButton;

    /**
     * Set in handleSharedImage to a path under the cache directory; the preview and the scaled
     * copy are both decoded from this path.
     */
    public String sharedImagePath = null;

    public App app;
    /**
     * Preview bitmap shown in sharedImageView; onDestroy recycles it and sets it back to null.
     */
    public Bitmap bitmap;

    public FirebaseDBHelper dbHelper;
    public Tracker tracker;

    static {
        StringTable.get(-312350523357989L);
    }

    /**
     * Inflates the custom toast layout and gives the root and the text view one shared
     * accessibility delegate, so an event populated from either carries msg as its content
     * description and a screen reader reads the message itself.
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

    /**
     * Deletes depth first, so a directory's children go before the directory, because File.delete
     * fails on a non-empty directory. The first child that cannot be deleted stops the walk and
     * returns false, leaving the remaining entries in place; a plain file is simply deleted.
     */
    public final boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                boolean success = deleteRecursive(new File(fileOrDirectory, child));
                if (!success) {
                    return false;
                }
            }
        }

        return fileOrDirectory.delete();
    }

    /**
     * Deletes a table-named subdirectory of the cache recursively, ignoring any exception, then
     * makes a directory under the cache again with mkdir, so a new share starts without files left
     * from an earlier one.
     */
    public final void clearCacheDir() {
        try {
            File dir = new File(getCacheDir().getPath() +
                    StringTable.get(-312015515908901L));
            if (dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception e) {
        }
        //create again
        new File(getCacheDir().getPath() +
                StringTable.get(-312049875647269L)).mkdir();

    }

    /**
     * Reads the image Uri from an intent extra and only shows an error toast when there is none.
     * Otherwise it copies the stream into the cache under a random name and picks a sample size
     * from the image's dimensions. It then decodes the copy twice, once for the preview and once
     * for the PNG, shows a spinner and posts two recognition tasks. A missing cached file
     * relaunches the app after 3 seconds, and zero dimensions end with error reports and a toast.
     */
    public void handleSharedImage(Intent intent) throws IOException {

        Uri imageUri = intent.getParcelableExtra(StringTable.get(-304044056607525L));
        Uri realUri = null;
        if (imageUri != null) {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            String fileName = StringTable.get(-305543000193829L);

            String fileExt = StringTable.get(-312084235385637L);

            //get random string
            StringBuilder random = new StringBuilder(30);
            // Builds a 30-character name part by drawing each character at random from the table
            // string first held in fileExt; Math.random() is below 1, so the index always stays
            // within 0 to length minus 1.
            for (int i = 0; i < 30; i++) {
                random.append(fileExt.charAt((int) (Math.random() * fileExt.length())));
            }
            fileExt = random.toString();

            // Cache image
            InputStream ifile = null;
            OutputStream ofile = null;
            try {
                ifile = getContentResolver().openInputStream(imageUri);
                ofile = new FileOutputStream(getCacheDir().getPath() +
                        fileName + fileExt + StringTable.get(-305581654899493L));

                // Copies in 1024-byte chunks until read returns -1 at end of stream. Failures are
                // reported rather than thrown, so execution always reaches the existence check
                // below, and the finally block also hands both streams to closeQuietly when an
                // exception skipped the explicit close calls.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = ifile.read(buffer)) > 0) {
                    ofile.write(buffer, 0, bytesRead);
                }
                ofile.close();
                ifile.close();
            } catch (FileNotFoundException fe) {
                DialogUtils.reportError(StringTable.get(-305603129735973L), fe);
                fe.printStackTrace();
            } catch (IOException ie) {
                DialogUtils.reportError(StringTable.get(-305689029081893L), ie);
                ie.printStackTrace();
            } finally {
                DialogUtils.closeQuietly(ofile);
                DialogUtils.closeQuietly(ifile);
            }

            sharedImagePath = CommonUtils.appendLongString(-305774928427813L, new StringBuilder()
                    .append(getCacheDir().getPath())
                    .append(fileName)
                    .append(fileExt));

            // When nothing exists at the path, the user is told, and 3000 ms later the launch
            // activity is started in a fresh task through makeRestartActivityTask and the process
            // ends with System.exit(0).
            if (!new File(sharedImagePath).exists()) {
                showToast(getResources().getString(R.string.error_restart_shared));

                // Restart app after 3 sec
                StringTable.get(-304164315691813L);
                StringTable.get(-304250215037733L);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager()
                                .getLaunchIntentForPackage(getPackageName())
                                .getComponent());

                        startActivity(mStartActivity);
                        //kill app
                        System.exit(0);
                    }
                }, 3000L);
            } else {
                // The outWidth and outHeight read below come from this decode call.
                BitmapFactory.decodeFile(sharedImagePath, bmOptions);

                StringTable.get(-304327524449061L);
                StringTable.get(-304413423794981L);
                // Determine how much to scale down the image
                bmOptions.inJustDecodeBounds = true;
                int targetW, photoW, targetH, photoH, scaleFactor;
                targetW = 640;
                targetH = 640;
                photoW = bmOptions.outWidth;
                photoH = bmOptions.outHeight;

                // Zero width or height means the file did not decode as an image. Two error
                // reports are sent, the second carrying the source uri path and the cached path.
                // The toast text depends on whether the cached path contains a table string, and
                // the method returns without starting any task.
                if (photoH == 0 || photoW == 0) {
                    String shareDebugInfo = StringTable.get(-304495028173605L) + imageUri.getPath()
                            + StringTable.get(-304653941963557L) + sharedImagePath;

                    StringTable.get(-304675416800037L);
                    StringTable.get(-304761316145957L);
                    StringTable.get(-304860100393765L);
                    StringTable.get(-304894460132133L);
                    // Report
                    String errorMessage = StringTable.get(-304980359478053L);
                    DialogUtils
                            .reportError(errorMessage, new Exception(StringTable.get(-305066258823973L)));

                    if (sharedImagePath.contains(StringTable.get(-305109208496933L))) {
                        showToast(getResources().getString(R.string.error_image_picker_facebook));
                    } else {
                        showToast(getResources().getString(R.string.error_image_picker));
                    }
                    DialogUtils.reportError(StringTable.get(-305147863202597L),
                            new Exception(StringTable.get(-305233762548517L) + shareDebugInfo));
                    return;
                }

                // Integer division of the longer side by 640. For example, 3000x2000 gives
                // 3000/640 = 4. Images with no side over 640 fall through to 2.
                if (photoH > photoW && photoH > targetH) {
                    scaleFactor = photoH / targetH;
                } else if (photoW >= photoH && photoW > targetW) {
                    // Equal sides use this branch, for example 1280x1280 gives 1280/640 = 2, which
                    // the switch below maps to sample size 1.
                    scaleFactor = photoW / targetW;
                } else {
                    scaleFactor = 2;
                }

                // Maps the factor to a power-of-two sample size: 0 to 2 give 1, 3 or 4 give 2, and
                // 5 or more give 4. For example 4000x3000 gives 4000/640 = 6, so the bitmap is
                // decoded at 1000x750, while 1000x800 gives 1 and keeps full size.
                switch (scaleFactor) {
                    case 0:
                    case 1:
                    case 2:
                        bmOptions.inSampleSize = 1;
                        break;
                    case 3:
                    case 4:
                        bmOptions.inSampleSize = 2;
                        break;
                    case 5:
                    case 6:
                        bmOptions.inSampleSize = 4;
                        break;
                    default:
                        bmOptions.inSampleSize = 4;
                        break;
                }

                // The bitmap shown on screen is decoded from the cached copy with the sample size
                // above, separately from the scaled copy. onDestroy recycles it.
                bmOptions.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(sharedImagePath, bmOptions);
                sharedImageView.setImageBitmap(bitmap);

                // Both text views are reset to table strings before either task reports.
                objectTextView.setText(StringTable.get(-305298187057957L));
                textView.setText(StringTable.get(-305302482025253L));

                String pleaseWaitMsg = getString(R.string.event_processing_image_wait);
                // The spinner is only shown while the activity is not finishing, so no dialog is
                // attached to an activity that is going away; progressDialog stays null otherwise.
                if (!isFinishing()) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(pleaseWaitMsg);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }
                StringTable.get(-305796403264293L);
                StringTable.get(-305882302610213L);

                // Looks up this app's own package to reach its private data directory, under which
                // the scaled PNG is written.
                PackageManager packageManager = getPackageManager();
                String s = getPackageName();
                PackageInfo packageInfo = null;
                try {
                    packageInfo = packageManager.getPackageInfo(s, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    DialogUtils.reportError(StringTable.get(-306036921432869L), e);
                }
                s = packageInfo.applicationInfo.dataDir;
                File tmpImgFile = new File(CommonUtils.appendLongString(-306122820778789L, CommonUtils.newBuilderWithString(s)));
                bmOptions.inJustDecodeBounds = false;
                // Decodes the cached image again with the same sample size, giving a bitmap for
                // the PNG that is separate from the one on screen.
                Bitmap scaledBitmap = BitmapFactory.decodeFile(sharedImagePath, bmOptions);
                // now write the bitmap into the private storage
                if (tmpImgFile.exists()) {
                    tmpImgFile.delete();
                }

                boolean saved = true;
                try (FileOutputStream out = new FileOutputStream(s +
                        StringTable.get(-306217310059301L))) {
                    // PNG is lossless, so the quality value 90 has no effect on the written file.
                    scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                } catch (Exception e) {
                    DialogUtils.reportError(StringTable.get(-306311799339813L), e);
                    saved = false;
                }
                // The tasks still run without a uri if the image could not be written
                if (saved) {
                    realUri = Uri.fromFile(tmpImgFile);
                }
                // Type 1 uses ids 7921 and -7921, which WorkerThread's handler routes to
                // objectTextView; type 3 uses 7923 and -7923, routed to textView. Each call may
                // block until WorkerThread has created its handler.
                postImageTask(1, realUri, 7921, -7921);
                postImageTask(3, realUri, 7923, -7923);
            }
        } else {
            StringTable.get(-305306776992549L);
            StringTable.get(-305392676338469L);
            showToast(getResources().getString(R.string.error_image_picker));
        }
    }

    /**
     * Request code sent with the permission request; onRequestPermissionsResult acts only on this
     * value.
     */
    private static final int RECORD_REQUEST_CODE = 122;

    /**
     * Quitting both loopers lets the HandlerThread and WorkerThread leave Looper.loop and end. The
     * preview bitmap is recycled only if it is still live, and the field is cleared so nothing
     * draws it afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // handle the app's destroy
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        if (workerHandler != null) {
            workerHandler.getLooper().quit();
        }
        if (workerThread != null && workerThread.handler != null) {
            workerThread.handler.getLooper().quit();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_shared_to_vision_mlkit);
        // Order matters here. The cache is cleared before any share is copied, and both loopers
        // start before any postImageTask call, which waits on workerThread. App.appInfo is also
        // created before the tasks and the result handler read mlkitremote and userId from it.
        clearCacheDir();
        dbHelper = new FirebaseDBHelper(SharedToVisionActivityMLKit.this);

        StringTable.get(-302244465310501L);
        StringTable.get(-302330364656421L);
        // WorkerThread creates its handler on its own thread only after start, which is why
        // postImageTask has to wait for it.
        workerThread = new WorkerThread();
        workerThread.start();

        // Separate looper thread whose handler runs the recognition tasks off the UI thread.
        final HandlerThread thr = new HandlerThread(StringTable.get(-308905959586597L));
        thr.start();
        workerHandler = new Handler(thr.getLooper());

        new TranslationHelper(getApplicationContext());

        intent = getIntent();
        app = (App) getApplication();
        tracker = app.getTracker();
        trackEvent();

        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()),
                    getApplicationContext());
        }

        try {
            checkDateMatch();
        } catch (ParseException e) {
            DialogUtils.reportError(StringTable.get(-302403379100453L), e);
        }

        // When the app does not allow this activity, setup stops here: no views are bound and no
        // intent is handled.
        if (!app.isActivityAllowed(this)) {
            return;
        }

        sharedImageView = findViewById(R.id.shared_image_view);
        objectTextView = findViewById(R.id.objectTv);
        textView = findViewById(R.id.textTv);
        shareButton = findViewById(R.id.share_img_button);
        // Shares the current text of both views, joined by a table separator and prefixed with the
        // ocr_share_text resource, through a chooser.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = objectTextView.getText().toString() +
                        StringTable.get(-199800905366309L) + textView.getText().toString();

                Intent sharingIntent = new Intent(StringTable.get(-199809495300901L));
                sharingIntent.setType(StringTable.get(-199925459417893L));
                sharingIntent.putExtra(StringTable.get(-199972704058149L),
                        getResources().getString(R.string.ocr_share_text) +
                        StringTable.get(-200084373207845L) + shareBody);
                startActivity(Intent.createChooser(sharingIntent,
                        StringTable.get(-200097258109733L)));
            }
        });

        // Without the permission only a request is made, and the intent is handled later in
        // onRequestPermissionsResult. With it, an intent whose action and type match the table
        // strings goes to handleSharedImage, a matching action with a null type or another type
        // shows an error toast or does nothing respectively, and any other action shows an error
        // toast.
        if (ContextCompat.checkSelfPermission(this, StringTable.get(-302489278446373L)) !=
                PackageManager.PERMISSION_GRANTED) {
            // Requesting the permission. The second parameter is an array of permissions to request.
            ActivityCompat.requestPermissions(this, new String[]{StringTable.get(-302669667072805L)},
                    RECORD_REQUEST_CODE);
        } else if (StringTable.get(-302850055699237L).equals(intent.getAction())
                && intent.getType() != null) {
            if (intent.getType().startsWith(StringTable.get(-302966019816229L))) {
                try {
                    handleSharedImage(intent);
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        } else {
            showToast(getResources().getString(R.string.error_something_wrong2));
        }

        ActivityHelper.attach(701, this);
    }

    /**
     * Sends one analytics event per creation, and only when the app is not debuggable.
     */
    public void trackEvent() {
        if (!App.isDebuggable)
            CommonUtils.sendEventWithAction(-303816423340837L,
                    new HitBuilders.EventBuilder().setLabel(StringTable.get(-303704754191141L))
                            .setCategory(StringTable.get(-303760588765989L)), tracker);
    }

    /**
     * Reads a string extra; when present, formats the current time with a table pattern, splits
     * the result on a table separator and compares the first part with the extra, copying it into
     * a local on a match. It returns nothing and changes no field.
     */
    public final void checkDateMatch() throws ParseException {

        String date_pass = null;
        date_pass = this.getIntent().getStringExtra(StringTable.get(-311448580225829L));

        if (date_pass != null) {
            StringTable.get(-311470055062309L);
            StringTable.get(-311555954408229L);
            Date date = Calendar.getInstance().getTime();
            System.out.println(StringTable.get(-311598904081189L) + date);
            SimpleDateFormat sdf = new SimpleDateFormat(StringTable.get(-311689098394405L));
            String Date = sdf.format(date);
            String[] output = Date.split(StringTable.get(-311740638001957L));
            StringTable.get(-311749227936549L);
            StringTable.get(-311835127282469L);
            if (output[0].equals(date_pass)) {
                StringTable.get(-311895256824613L);
                StringTable.get(-311981156170533L);
                String DateLogged = output[0];
            }
        }

    }

    /**
     * Builds an ImageRecognitionTask that reports to WorkerThread's handler and posts it to
     * workerHandler. The wait on workerT's monitor ends once WorkerThread sets its handler and
     * calls notifyAll inside that same monitor, and the loop re-checks the field after each wake.
     * Interrupts are swallowed and the wait resumes, so on the UI thread this call can block until
     * the handler exists.
     */
    public final void postImageTask(int type, Uri uri, int reqId, int reqIdErr) {
        // Wait for the worker thread's handler, then post the recognition task to the background handler
        StringTable.get(-308528002464549L);
        StringTable.get(-308613901810469L);
        Handler handler = workerHandler;
        Context context = getApplicationContext();
        WorkerThread workerT = workerThread;
        Handler threadHandler;
        synchronized (workerT) {
            while ((threadHandler = workerT.handler) == null) {
                try {
                    workerT.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        ImageRecognitionTask imgTask = new ImageRecognitionTask(context, threadHandler, uri,
                889,
                StringTable.get(-308880189782821L),
                type, 0, App.appInfo.mlkitremote,
                97, reqId, reqIdErr);

        handler.post(imgTask);
    }

    /**
     * Both fields are set in onCreate; handleSharedImage relies on them through postImageTask.
     */
    public WorkerThread workerThread;
    public Handler workerHandler;

    /**
     * Runs a Looper whose handler receives recognition results. Looper.prepare must run before the
     * Handler is created, because that Handler binds to the current thread's looper. The handler
     * is published under the thread's own monitor so postImageTask can wait for it.
     */
    public class WorkerThread extends Thread {
        public Handler handler;

        @Override
        @SuppressLint("HandlerLeak")
        public void run() {
            Looper.prepare();
            // Should synchronize to access handler
            synchronized (this) {
                handler = new Handler() {
                    @Override
                    public void handleMessage(final Message msg) {
                        final String txt;
                        Exception ex = null;
                        // A message carries either an Exception, which is reported and replaced by
                        // its message, or the result string itself.
                        if (msg.obj instanceof Exception) {
                            ex = (Exception) msg.obj;
                            DialogUtils.reportError(StringTable.get(-907585745943333L), ex);
                            txt = ex.getMessage();
                        } else
                            txt = (String) msg.obj;

                        switch (msg.what) {
                            // Negative ids, -7920 and 465 are failures: the spinner is dismissed
                            // and a slow-internet toast is shown.
                            case -7923:
                            case -7921:
                            case -7920:
                            case 465:
                                dismissProgress(SharedToVisionActivityMLKit.this);
                                if (ex.getMessage() != null) {
                                    showToast(getString(R.string.error_no_slow_internet2));
                                }
                                break;
                            // 7920 and 7921 fill objectTextView on the UI thread; a null result or
                            // one matching a table pattern shows the nothing-in-image string
                            // instead. A result then sends analytics event 701 and updates the
                            // user stat, creating dbHelper first if it is null.
                            case 7920:
                            case 7921:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress(SharedToVisionActivityMLKit.this);
                                        if (txt == null || txt.matches(StringTable.get(-677959614429989L))) {
                                            SharedToVisionActivityMLKit.this.objectTextView.setText(R.string.event_nothing_in_image);
                                        } else {
                                            SharedToVisionActivityMLKit.this.objectTextView.setText(txt);
                                            SharedToVisionActivityMLKit.this.objectTextView.setContentDescription(txt);
                                        }

                                        Analytics.sendEvent(701, null);
                                        if (dbHelper == null)
                                            dbHelper = new FirebaseDBHelper(SharedToVisionActivityMLKit.this);
                                        dbHelper.updateUserStat(App.appInfo.userId, 701);

                                    }
                                });
                                break;
                            // 7923 and 466 fill textView the same way and record 702 instead of
                            // 701.
                            case 7923:
                            case 466:
                                dismissProgress(SharedToVisionActivityMLKit.this);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (txt == null || txt.matches(StringTable.get(-891209035643685L))) {
                                            SharedToVisionActivityMLKit.this.textView.setText(R.string.event_nothing_in_image);
                                        } else {
                                            SharedToVisionActivityMLKit.this.textView.setText(txt);
                                            SharedToVisionActivityMLKit.this.textView.setContentDescription(txt);
                                        }
                                        Analytics.sendEvent(702, null);
                                        if (dbHelper == null)
                                            dbHelper = new FirebaseDBHelper(SharedToVisionActivityMLKit.this);
                                        dbHelper.updateUserStat(App.appInfo.userId, 702);
                                    }
                                });
                                break;
                        }
                    }
                };

                // Wakes postImageTask callers waiting in synchronized(workerT) on this thread
                // object.
                notifyAll();
            }

            // Processes messages until onDestroy quits this looper.
            Looper.loop();
        }
    }

    /**
     * Dismiss progress UI.
     */
    public static void dismissProgress(SharedToVisionActivityMLKit activity) {
        // Results are delivered from other threads, so the activity may already be destroyed when
        // this runs; in that case nothing is dismissed.
        if (!activity.isDestroyed()) {
            DialogUtils.dismiss(activity.progressDialog);
        }
    }

    /**
     * Handles a share that arrives while this activity already exists. The intent field is
     * replaced first so a later permission grant processes this share, and the cache is cleared
     * before the same permission, action and type checks as onCreate.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.intent = intent;
        clearCacheDir();

        StringTable.get(-302996084587301L);
        StringTable.get(-303081983933221L);
        String action = intent.getAction();
        StringTable.get(-303142113475365L);
        String type = intent.getType();
        if (ContextCompat.checkSelfPermission(this, StringTable.get(-303197948050213L)) !=
                PackageManager.PERMISSION_GRANTED) {
            // Requesting the permission. The second parameter is an array of permissions to request.
            ActivityCompat.requestPermissions(this, new String[]{StringTable.get(-303378336676645L)},
                    RECORD_REQUEST_CODE);
        } else if (StringTable.get(-303558725303077L).equals(action)
                && type != null) {
            if (type.startsWith(StringTable.get(-303674689420069L))) {
                try {
                    handleSharedImage(intent);
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        } else {
            showToast(getResources().getString(R.string.error_something_wrong2));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case RECORD_REQUEST_CODE: {
                // Only the first grant result is checked. On a grant, the stored intent goes
                // straight to handleSharedImage without onCreate's action and type checks, and
                // handleSharedImage shows its own toast when no image Uri is present. A denial, or
                // an empty result array from a cancelled request, shows a warning toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission has been granted.
                    try {
                        handleSharedImage(intent);
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }
                } else {
                    showToast(getResources().getString(R.string.message_perm_warn));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
