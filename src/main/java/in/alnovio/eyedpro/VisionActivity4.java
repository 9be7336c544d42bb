/*
 * Runs a camera screen that captures a still photo, saves it to the app's data directory,
 * registers it with the media store, then downscales and orients it and hands it to a background
 * request task. onResume opens the camera and calls setupSurface, whose surface callbacks
 * configure the camera parameters and start the preview. A tap on the preview either starts
 * auto-focus, and onAutoFocus then takes the picture, or takes the picture directly.
 * pictureCallback writes the JPEG, builds the static currentBitmap, shows it in one of three
 * rotating image slots and calls runImageTask. The readyToCapture, previewReady and previewStarted
 * flags gate taps so captures never overlap, and onPause releases the camera. The static builders
 * turn a Vision response into a message: label annotations in image mode, text annotations
 * otherwise.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.analytics.Tracker;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.translate.Translate;
import com.google.api.services.translate.model.TranslationsListResponse;
import com.google.api.services.translate.model.TranslationsResource;
import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import unnamed.AppContextProvider;
import unnamed.AppSettings;
import unnamed.ActivityHelper;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.ImageRequestTask;
import unnamed.StringDecoder;

/**
 * Implements ShutterCallback so onShutter plays a sound when the picture is taken, and
 * AutoFocusCallback so a successful focus started from a tap leads into takePicture.
 */
public class VisionActivity4 extends Activity implements Camera.ShutterCallback, Camera.AutoFocusCallback {

    static {
        StringDecoder.decode(-948344985582373L);
        MediaType.parse(StringDecoder.decode(-948413705059109L));
    }

    public ImageView firstImageView;
    public ImageView secondImageView;
    public ImageView thirdImageView;
    public Camera camera;
    /**
     * Counts captures so far. pictureCallback takes it modulo 3 to choose the image slot, so the
     * first, fourth and seventh captures all land in firstImageView.
     */
    public int captureCount = 0;
    public SurfaceView surfaceView = null;
    public SurfaceHolder surfaceHolder = null;
    private SurfaceHolder.Callback surfaceCallback = null;
    /**
     * Set in surfaceChanged from the first supported picture size. pictureCallback divides its
     * width by 640 to pick the decode sample size, so it must be set before any capture completes.
     */
    public Camera.Size pictureSize;
    /**
     * Set once surfaceChanged has started the preview and cleared in onPause. A tap is refused
     * until both this and previewReady are true.
     */
    public boolean previewStarted = false;
    /**
     * Cleared at the start of every capture. The share button only works when this and imageUri
     * are both non-null, so a stale result is never shared with a new image.
     */
    public String resultText = null;
    /**
     * Holds the FileProvider URI of the latest saved image. It is null while a capture is being
     * processed or when processing failed.
     */
    public Uri imageUri = null;
    public ImageButton shareButton;
    /**
     * Read from the launching intent in onCreate. The static builders unbox it to choose label
     * annotations (true) or text annotations (false).
     */
    public Boolean imageMode;
    /**
     * Defaults to true but is replaced in onCreate by the stored setting. In image mode it decides
     * whether results are prefixed with a running number.
     */
    public Boolean numberedResults = true;
    public App app;
    public ProgressDialog progressDialog;
    public boolean previewReady = false;
    /**
     * Cleared just before each takePicture call and set again after the picture callback finishes
     * or the call fails, so a second tap cannot start an overlapping capture.
     */
    public boolean readyToCapture = true;

    public File imageFile;

    public Tracker tracker;

    /**
     * Handles the JPEG bytes from takePicture: save to file, register with the media store, decode
     * with a sample size, scale, orient, display and dispatch. Every path ends by restarting the
     * preview and re-arming readyToCapture, except the file-not-found path, which restarts the
     * app.
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

        public void onPictureTaken(final byte[] data, Camera camera) {

            // Puts a fixed focus mode back through setFocusMode before any processing. It only
            // takes effect when the camera lists that mode as supported.
            setFocusMode(StringDecoder.decode(-788735410928421L));

            // Clears the previous result so the share button stays disabled until this capture
            // produces new values.
            imageUri = null;
            resultText = null;


            StringDecoder.decode(-788817015307045L);
            StringDecoder.decode(-788885734783781L);

            // The image is stored under the app's private data directory, read from this package's
            // PackageInfo.
            PackageManager pm = getPackageManager();
            String packageName = getPackageName();
            int flags = 0;
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String dataDir = packageInfo.applicationInfo.dataDir;
            getApplicationContext().getFilesDir().getAbsolutePath();


            StringDecoder.decode(-943697830968101L);
            StringDecoder.decode(-943766550444837L);
            final File dir = new File(dataDir);

            // Uses the directory if it exists or can be created. The file name comes from the
            // current time in a fixed date pattern, joined to the directory path by
            // CommonUtils.buildFilePath.
            if (dir.exists() || dir.mkdirs()) {
                final String fileName = CommonUtils.formatCurrentDate(new SimpleDateFormat(StringDecoder.decode(-944058608220965L)));
                imageFile = new File(CommonUtils.buildFilePath(new StringBuilder().append(dir.getPath()), File.separator,
                        -944127327697701L, fileName, -944148802534181L));
            } else {
                imageFile = null;
                StringDecoder.decode(-943891104496421L);
                StringDecoder.decode(-943942644103973L);
            }

            StringDecoder.decode(-789074713344805L);
            StringDecoder.decode(-789143432821541L);

            // Without a target file nothing can be saved. The dialog is closed, the preview is
            // restarted (takePicture stops it) and capture is re-armed before returning.
            if (imageFile == null) {
                StringDecoder.decode(-789267986873125L);
                StringDecoder.decode(-789336706349861L);
                DialogUtils.dismiss(progressDialog);
                VisionActivity4.this.camera.startPreview();
                readyToCapture = true;
                return;
            }
            imageFile.getPath();

            try {
                // The finally block closes the stream even when the write throws. The exception
                // still reaches the IOException handler below.
                FileOutputStream fos = new FileOutputStream(imageFile);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }

                BitmapFactory.Options options = new BitmapFactory.Options();

                // Registers the file with the media store and resolves the returned content URI
                // back to a filesystem path. getRealPathFromUri also dismisses the progress dialog
                // as a side effect.
                final Uri uri = findOrInsertMediaUri(getApplicationContext(), imageFile);
                String savedPath = getRealPathFromUri(uri, VisionActivity4.this);
                StringDecoder.decode(-789572929551141L);
                StringDecoder.decode(-789641649027877L);
                // The sample size scales with the capture width in 640-pixel steps. For example,
                // 1920/640 = 3 gives inSampleSize 2, so a 1920x1080 JPEG decodes to 960x540. 1280
                // gives 1, and 3264 (quotient 5) or anything wider gives 4.
                switch (pictureSize.width / 640) {
                    case 0:
                    case 1:
                    case 2:
                        options.inSampleSize = 1;
                        break;
                    case 3:
                    case 4:
                        options.inSampleSize = 2;
                        break;

                    case 5:
                    case 6:
                        options.inSampleSize = 4;
                        break;
                    default:
                        options.inSampleSize = 4;
                        break;
                }

                Bitmap sourceBitmap = BitmapFactory.decodeFile(savedPath, options);
                // A failed decode is turned into an IOException so it follows the same path as a
                // failed write: the dialog closes and the preview restarts.
                if (sourceBitmap == null) {
                    throw new IOException("Captured image could not be decoded");
                }

                //scale the longer side to 1200
                int height = sourceBitmap.getHeight();
                // The longer side becomes 1200 and the other side keeps the aspect ratio. For
                // 960x540, newHeight = 1200*540/960 = 675, giving 1200x675. A square image becomes
                // 1200x1200, and smaller images are scaled up.
                int width = sourceBitmap.getWidth();
                int newWidth = 1200;
                int newHeight = 1200;
                if (width > height) {
                    newHeight = (int) (((float) newWidth * height) / width);
                } else if (height > width) {
                    newWidth = (int) (((float) newHeight * width) / height);
                }
                currentBitmap = Bitmap.createScaledBitmap(sourceBitmap, newWidth, newHeight, false);



                //rotate if needed
                rotateByExif(savedPath);

                //update uri
                imageUri = FileProvider.getUriForFile(VisionActivity4.this, getPackageName() + ".fileprovider", imageFile);

                // The post-increment means the first capture uses slot 0. Each slot is made
                // visible, shows the oriented bitmap and gets its own request task bound to that
                // view.
                switch (captureCount++ % 3) {
                    case 0:
                        firstImageView.setVisibility(View.VISIBLE);
                        firstImageView.setImageBitmap(currentBitmap);
                        runImageTask(firstImageView);
                        break;
                    case 1:
                        secondImageView.setVisibility(View.VISIBLE);
                        secondImageView.setImageBitmap(currentBitmap);
                        runImageTask(secondImageView);
                        break;
                    case 2:
                        thirdImageView.setVisibility(View.VISIBLE);
                        thirdImageView.setImageBitmap(currentBitmap);
                        runImageTask(thirdImageView);
                        break;
                }

            } catch (FileNotFoundException e) {
                // A file that cannot be opened leads to a toast, a restart of the app's launch
                // task and the end of the process through System.exit.
                DialogUtils.dismiss(progressDialog);
                showToast(getResources().getString(R.string.error_restart_seeobject));
                StringDecoder.decode(-789693188635429L);
                StringDecoder.decode(-789761908112165L);
                Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
                startActivity(mStartActivity);
                System.exit(0);
                StringDecoder.decode(-789839217523493L);
                StringDecoder.decode(-789907937000229L);
                e.getMessage();
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (IOException e) {
                // Covers write failures and undecodable images. Only the dialog is dismissed, and
                // control falls through to restart the preview below.
                DialogUtils.dismiss(progressDialog);
                StringDecoder.decode(-789980951444261L);
                StringDecoder.decode(-790049670920997L);
                e.getMessage();

            }

            // The camera stops its preview after takePicture, so it is restarted here before taps
            // are accepted again.
            VisionActivity4.this.camera.startPreview();
            readyToCapture = true;

        }
    };

    /**
     * Builds the spoken or displayed result from the first response entry. It uses label
     * annotations in image mode and text annotations otherwise, translated into the device
     * language. If translation fails, the untranslated descriptions are used instead.
     */
    public static String buildTranslatedText(VisionActivity4 context, BatchAnnotateImagesResponse response) {
        StringBuilder message = new StringBuilder(context.getResources().getString(R.string.message_image_content) + StringDecoder.decode(-944900421810981L));
        // Only the first entry of the batch response is read. Unboxing imageMode chooses labels
        // (image mode) or text annotations.
        List<EntityAnnotation> labels = context.imageMode ? ((AnnotateImageResponse) response.getResponses()
                .get(0)).getLabelAnnotations() : ((AnnotateImageResponse) response.getResponses()
                .get(0)).getTextAnnotations();
        if (labels != null) {
            int i = 0;

            // Flags whether the first description contains either of two fixed substrings. In text
            // mode nothing beyond the heading is appended unless this flag is set.
            boolean https = labels.get(0).getDescription().contains(StringDecoder.decode(-944909011745573L)) || labels.get(0).getDescription().contains(StringDecoder.decode(-944917601680165L));

            ArrayList<String> lines = new ArrayList<String>();
            for (EntityAnnotation label : labels) {
                lines.add(label.getDescription());
            }

            // The target language is the bare language code of the device's default locale.
            String language = Locale.getDefault().getLanguage();
            ArrayList<String> translation = new ArrayList<>();

            Translate tx = null;
            try {
                // Builds a Translate client with no request initializer. Its root URL comes from
                // the eyedpro.translate.url system property, falling back to
                // Translate.DEFAULT_ROOT_URL. All descriptions go in a single list request.
                tx = new Translate.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), null)
                        .setApplicationName(StringDecoder.decode(-945484537363237L)).setRootUrl(System.getProperty("eyedpro.translate.url", Translate.DEFAULT_ROOT_URL))
                        .build();
                Translate.Translations.List list = tx.new Translations().list(lines, language);
                list.setKey(StringDecoder.decode(-945566141741861L));

                TranslationsListResponse listResponse = list.execute();

                // Translations are collected in response order, so position i matches the i-th
                // source description.
                for (TranslationsResource res : listResponse.getTranslations()) {
                    System.out.println(res.getTranslatedText());
                    translation.add(res.getTranslatedText());
                }

            } catch (Exception e) {
                e.printStackTrace();
                translation.clear();
                translation.addAll(lines);
            }



            // Text mode appends consecutive entries that contain a fixed marker and stops at the
            // first one that does not. Image mode appends every entry after a separator, numbered
            // from 1 when numberedResults is set, for example separator, 1, delimiter, text,
            // suffix.
            for (String str : translation) {
                if (!context.imageMode) {
                    if (https) {
                        if (!str.contains(StringDecoder.decode(-944926191614757L))) {
                            break;
                        }
                        message.append(str);
                    } else {
                        break;
                    }
                } else {
                    i++;
                    message.append(StringDecoder.decode(-944947666451237L));
                    if (context.numberedResults) {
                        message.append(i);
                        message.append(StringDecoder.decode(-944956256385829L));
                        message.append(str);
                        message.append(StringDecoder.decode(-944964846320421L));
                    } else {
                        CommonUtils.appendDecoded(message, str, -944973436255013L);
                    }

                }

            }

        } else {
            // A response with no annotations of the chosen kind is replaced by the
            // nothing-in-image message rather than the heading.
            message = new StringBuilder(context.getResources().getString(R.string.event_nothing_in_image));
        }

        String s = message.toString();
        Resources r = context.getResources();
        // Swaps eleven fixed substrings for localized number words from one to eleven. Each
        // replace runs on the output of the one before, so the chain order matters when patterns
        // overlap.
        return s.replace(StringDecoder.decode(-946008523373349L), r.getString(R.string.one))
                .replace(StringDecoder.decode(-946017113307941L), r.getString(R.string.two))
                .replace(StringDecoder.decode(-946025703242533L), r.getString(R.string.three))
                .replace(StringDecoder.decode(-946034293177125L), r.getString(R.string.four))
                .replace(StringDecoder.decode(-946042883111717L), r.getString(R.string.five))
                .replace(StringDecoder.decode(-946051473046309L), r.getString(R.string.six))
                .replace(StringDecoder.decode(-946060062980901L), r.getString(R.string.seven))
                .replace(StringDecoder.decode(-946068652915493L), r.getString(R.string.eight))
                .replace(StringDecoder.decode(-946077242850085L), r.getString(R.string.nine))
                .replace(StringDecoder.decode(-946085832784677L), r.getString(R.string.ten))
                .replace(StringDecoder.decode(-946098717686565L), r.getString(R.string.eleven));

    }

    /**
     * Builds the same message as buildTranslatedText from the untranslated descriptions and skips
     * the number-word substitution. In the unnumbered branch it appends the description and suffix
     * directly.
     */
    public static String buildDescriptionText(VisionActivity4 context, BatchAnnotateImagesResponse response) {
        StringBuilder message = new StringBuilder(context.getResources().getString(R.string.message_image_content) + StringDecoder.decode(-945402932984613L));
        List<EntityAnnotation> labels = context.imageMode ? ((AnnotateImageResponse) response.getResponses()
                .get(0)).getLabelAnnotations() : ((AnnotateImageResponse) response.getResponses()
                .get(0)).getTextAnnotations();
        if (labels != null) {
            int i = 0;
            // Same first-entry check as buildTranslatedText. It decides whether text mode appends
            // anything at all.
            boolean https = labels.get(0).getDescription().contains(StringDecoder.decode(-945411522919205L)) || labels.get(0).getDescription().contains(StringDecoder.decode(-945420112853797L));
            // In text mode the loop ends at the first description that lacks the marker, so only a
            // leading run of matching entries is used.
            for (EntityAnnotation label : labels) {
                if (!context.imageMode) {
                    if (https) {
                        if (!label.getDescription().contains(StringDecoder.decode(-945428702788389L))) {
                            break;
                        }
                        message.append(label.getDescription());
                    } else {
                        break;
                    }
                } else {
                    i++;
                    message.append(StringDecoder.decode(-945450177624869L));
                    if (context.numberedResults) {
                        message.append(i);
                        message.append(StringDecoder.decode(-945458767559461L));
                        message.append(label.getDescription());
                        message.append(StringDecoder.decode(-945467357494053L));
                    } else {
                        message.append(label.getDescription());
                        message.append(StringDecoder.decode(-945475947428645L));
                    }

                }

            }
        } else {
            message = new StringBuilder(context.getResources().getString(R.string.event_nothing_in_image));
        }
        return message.toString();
    }

    /**
     * Looks up the external images table for a row whose path column equals the file's absolute
     * path. If one exists, its id is appended to the content URI. Otherwise, an existing file is
     * inserted as a new row and the insert's URI is returned, and a missing file gives null.
     */
    public static Uri findOrInsertMediaUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        String[] projection = {StringDecoder.decode(-942838837508901L)};

        final String selection = StringDecoder.decode(-942856017378085L);

        String[] selectionArgs = {filePath};

        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                null);
        // The cursor is closed on both branches before returning, whether or not a row matched.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-942894672083749L)));
            cursor.close();
            // The row id is appended to the base images URI together with a fixed prefix to form
            // the item URI.
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(-942911851952933L) + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                // Only the path column is filled in, and the resolver's insert result is returned
                // unchanged.
                values.put(StringDecoder.decode(-942916146920229L), filePath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Inflates the custom toast layout against a root looked up in this activity's views, sets the
     * message, and lets CommonUtils show the toast with the view for the long duration.
     */
    public void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());

        CommonUtils.showToastWithView(toast, Toast.LENGTH_LONG, layout);

    }

    public static Bitmap currentBitmap;


    /**
     * A scale of -1 on an axis mirrors the image across it. currentBitmap must already hold an
     * image, and it is replaced by the new filtered copy.
     */
    public void flipBitmap(boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);

    }

    /**
     * helper to retrieve the path of an image URI
     */
    public String getRealPathFromUri(Uri uri, Activity activity) {

        // Closing the dialog here ends the progress indicator on the capture path, before the
        // bitmap is decoded.
        DialogUtils.dismiss(progressDialog);
        String contentPath = uri.toString();

        StringDecoder.decode(-942941916724005L);
        StringDecoder.decode(-943010636200741L);
        // When the URI string contains a fixed marker, the path is read from a single column
        // through managedQuery, which ties the cursor to this activity. A null cursor or an empty
        // result gives null.
        if (contentPath.contains(StringDecoder.decode(-943109420448549L))) {
            String[] proj = {StringDecoder.decode(-943143780186917L)};
            Cursor cursor = activity.managedQuery(uri, proj, null, null, null);
            if (cursor == null) return null;
            int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(-943169549990693L));
            if (cursor.moveToFirst()) {
                return cursor.getString(column_index);
            }
            return null;
        }
        else if (contentPath.contains(StringDecoder.decode(-943195319794469L))) {
            // For every other URI the path segment of the URI itself is returned.
            return uri.getPath();
        }
        else {
            return uri.getPath();
        }


    }

    /**
     * True only when there is an active network and it reports itself connected.
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(StringDecoder.decode(-947846769376037L));
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the orientation tag of the saved file (normal if missing) and applies it to the scaled
     * currentBitmap. Values other than the five handled, such as transpose, leave the bitmap as it
     * is. Every exception is reported through CommonUtils and swallowed, so none reaches the
     * caller.
     */
    public void rotateByExif(String imagePath) throws IOException {
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(StringDecoder.decode(-947795229768485L), ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateBitmap(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateBitmap(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateBitmap(270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flipBitmap(true, false);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flipBitmap(false, true);
                    break;
            }
        } catch (Exception e) {
            CommonUtils.reportException(e, e);
        }
    }


    /**
     * Installs the surface callbacks that open and configure the camera, fixes the surface size to
     * the display and adds the tap listener that drives focus and capture. onResume calls it each
     * time it opens a camera.
     */
    public final void setupSurface() {

        SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {

            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {

                // Opens the default camera only if onResume has not already left one open. If that
                // fails, camera stays null and configuration is skipped.
                if (camera == null) {
                    try {
                        camera = Camera.open();
                        StringDecoder.decode(-913070419180325L);
                        StringDecoder.decode(-913139138657061L);

                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.error_camera_open_failed));

                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                if (camera != null) {
                    StringDecoder.decode(-913414016564005L);
                    StringDecoder.decode(-913482736040741L);
                    Camera.Parameters parameters = camera.getParameters();
                    Camera.Size size = null;

                    Camera.Size previewSize = size;

                    // get best preview size
                    for (Camera.Size element : parameters.getSupportedPreviewSizes()) {

                        if (element.width <= width && element.height <= height && (previewSize == null || (element.width * element.height > previewSize.width * previewSize.height))) {
                            previewSize = element;
                        }

                    }

                    // Configuration and preview start only when at least one preview size fits, so
                    // previewStarted stays false otherwise and taps are refused.
                    if (previewSize != null) {

                        // take the first supported picture size
                        Iterator<Camera.Size> iterator = parameters.getSupportedPictureSizes().iterator();
                        pictureSize = iterator.hasNext() ? iterator.next() : size;
                        parameters.setPictureSize(pictureSize.width, pictureSize.height);


                        parameters.getSupportedPreviewFormats();

                        parameters.setPictureFormat(ImageFormat.JPEG);

                        // Sets a fixed focus mode only when the camera lists it as supported,
                        // because setParameters rejects unsupported values.
                        if (parameters
                                .getSupportedFocusModes()
                                .contains(
                                        StringDecoder.decode(-913770498849573L))) {
                            parameters.setFocusMode(StringDecoder.decode(-913852103228197L));
                        }


                        List flashModes = parameters.getSupportedFlashModes();
                        // getSupportedFlashModes can return null on cameras without a flash, so it
                        // is checked before use.
                        if (flashModes != null && flashModes.contains(StringDecoder.decode(-913933707606821L))) {
                            parameters.setFlashMode(StringDecoder.decode(-913955182443301L));
                        }

                        // The orientation is read from camera id 0, whatever camera was actually
                        // opened.
                        Camera.CameraInfo ci = new Camera.CameraInfo();
                        Camera.getCameraInfo(0, ci);

                        int angle;
                        Display display =
                                getWindowManager().getDefaultDisplay();

                        switch (display.getRotation()) {
                            case Surface.ROTATION_0:
                                angle = 0;
                                break;
                            case Surface.ROTATION_90:
                                angle = 90;
                                break;
                            case Surface.ROTATION_180:
                                angle = 180;
                                break;
                            case Surface.ROTATION_270:
                                angle = 270;
                                break;
                            default:
                                angle = 0;
                                break;
                        }

                        // Adding 360 keeps the result non-negative. For example, sensor 90 with
                        // display rotation 0 gives 90, sensor 90 with rotation 90 gives 0, and
                        // sensor 0 with rotation 270 gives (0-270+360)%360 = 90.
                        int result = (ci.orientation - angle + 360) % 360;
                        parameters.setRotation(result);


                        camera.setParameters(parameters);

                        // The preview is always drawn rotated by 90 degrees, independent of the
                        // rotation computed for the saved picture.
                        camera.setDisplayOrientation(90);

                        camera.startPreview();
                        previewStarted = true;

                    }
                }
            }


            // Attaches the camera to the surface. Any failure, including a null camera, is caught
            // here, shown as a toast, reported to Crashlytics only in non-debug builds, and sent
            // as a tracking exception.
            public void surfaceCreated(SurfaceHolder holder) {
                try {

                    camera.setPreviewDisplay(surfaceHolder);
                    previewReady = true;
                } catch (Throwable t) {
                    StringDecoder.decode(-912692462058277L);
                    StringDecoder.decode(-912731116763941L);
                    Toast.makeText(VisionActivity4.this,
                            t.getMessage(), Toast.LENGTH_LONG).show();
                    if (!App.isDebuggable) {
                        FirebaseCrashlytics.getInstance().recordException(t);
                    }
                    sendTrackingException(StringDecoder.decode(-912872850684709L),
                            StringDecoder.decode(-913044649376549L));

                }
            }

            // Nothing happens here, since onPause releases the camera.
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        };
        surfaceHolder = surfaceView.getHolder();
        // Removes the callback from an earlier call so repeated onResume calls do not stack
        // duplicate callbacks on the same holder.
        if (surfaceCallback != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceCallback = callback;
        surfaceHolder.addCallback(callback);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Fixes the surface buffer to the full display width and height, which surfaceChanged then
        // receives as the bounds for the preview size.
        surfaceHolder.setFixedSize(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow().getWindowManager().getDefaultDisplay().getHeight());


// on tap auto-focus
        surfaceView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap starts auto-focus when the focus mode can be set, and capture then
                        // continues in onAutoFocus. Otherwise it takes the picture directly, which
                        // creates no progress dialog.
                        if (readyToCapture) {
                            try {
                                if (!previewReady || !previewStarted) {
                                    showToast(getResources().getString(R.string.message_camera_preview_wait));
                                    return;
                                }


                                // setFocusMode returns true only if the camera supports that mode.
                                // In that case this handler ends after starting auto-focus.
                                if ((setFocusMode(StringDecoder.decode(-758254028028709L)))) {
                                    camera.autoFocus(VisionActivity4.this);
                                    return;
                                }
                                if (!readyToCapture) {
                                    return;
                                }
                                StringDecoder.decode(-758275502865189L);
                                StringDecoder.decode(-758344222341925L);

                                try {
                                    // The flag is cleared before takePicture so a second tap
                                    // during capture is refused. It is restored if the call
                                    // throws.
                                    readyToCapture = false;
                                    camera.takePicture(VisionActivity4.this, null,
                                            pictureCallback
                                    );
                                } catch (Exception e) {
                                    readyToCapture = true;

                                    showToast(getResources().getString(R.string.error_camera_open_failed));

                                    e.printStackTrace();
                                    FirebaseCrashlytics.getInstance().recordException(e);
                                }

                            } catch (RuntimeException e) {

                                // Runtime failures elsewhere in the handler, such as a null
                                // camera, are logged with the camera's null status before the
                                // exception is recorded.
                                DialogUtils.dismiss(progressDialog);
                                showToast(getResources().getString(R.string.error_something_wrong));

                                String cStatus = camera == null ? StringDecoder.decode(-758567560641317L) : StringDecoder.decode(-758619100248869L);

                                FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-758683524758309L) + cStatus);
                                FirebaseCrashlytics.getInstance().recordException(e);
                                sendTrackingException(StringDecoder.decode(-758855323450149L),
                                        StringDecoder.decode(-759018532207397L));

                            }
                        } else {
                            showToast(getResources().getString(R.string.message_camera_preview_wait));
                        }
                    }
                }
        );

    }

    /**
     * Rotates currentBitmap about its origin. createBitmap shifts the result back into view, so 90
     * or 270 degrees swaps the dimensions, for example 1200x675 becomes 675x1200.
     */
    public void rotateBitmap(float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);

    }

    /**
     * Sends an analytics event only in non-debug builds, under a fixed category with the given
     * label.
     */
    public void sendTrackingEvent(String eventLabel) {
        if (!App.isDebuggable) {
            CommonUtils.sendEventWithAction(-946309171084069L, CommonUtils.createEventBuilderWithLabel(eventLabel).setCategory(StringDecoder.decode(-946253336509221L)), tracker);
        }
    }

    /**
     * Sends without the debug check, so tracking exceptions are also sent from debug builds.
     */
    public void sendTrackingException(String exceptionAction, String errorMessage) {
        CommonUtils.sendEventWithAction(-946403660364581L, CommonUtils.createEventBuilderWithLabelAndCategory(exceptionAction, errorMessage), tracker);
    }


    /**
     * Captures only when focus succeeded and no capture is already running. A failed focus does
     * nothing, and the user must tap again.
     */
    public void onAutoFocus(boolean success, Camera camera) {


        if (success && readyToCapture) {

            StringDecoder.decode(-946523919448869L);
            StringDecoder.decode(-946592638925605L);

            // A new spinner dialog is made for every capture. It is closed later by
            // getRealPathFromUri or by the failure paths.
            progressDialog = new ProgressDialog(VisionActivity4.this);
            progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            StringDecoder.decode(-946901876570917L);
            StringDecoder.decode(-946970596047653L);

            try {

                readyToCapture = false;
                this.camera.takePicture(VisionActivity4.this, null, pictureCallback
                );
                // Auto-focus is cancelled after the picture request so the lens is released before
                // the next tap.
                this.camera.cancelAutoFocus();
            } catch (Exception e) {
                readyToCapture = true;
                DialogUtils.dismiss(progressDialog);

                showToast(getResources().getString(R.string.error_camera_open_failed));

                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {


            StringDecoder.decode(-947099445066533L);
            StringDecoder.decode(-947168164543269L);
            StringDecoder.decode(-947262653823781L);
        }


    }

    /**
     * Sets the focus mode only if it is listed as supported, and writes the parameters back in
     * both cases. The result tells the caller whether auto-focus can be used. camera must be open.
     */
    public Boolean setFocusMode(final String focusMode) {
        Boolean modeSet;

        Camera.Parameters params = camera.getParameters();
        if (params.getSupportedFocusModes().contains(focusMode)) {
            params.setFocusMode(focusMode);
            StringDecoder.decode(-942164527643429L);
            StringDecoder.decode(-942233247120165L);
            StringDecoder.decode(-942340621302565L);
            modeSet = true;
        } else {
            modeSet = false;
            StringDecoder.decode(-942439405550373L);
            StringDecoder.decode(-942508125027109L);
            StringDecoder.decode(-942615499209509L);
        }
        camera.setParameters(params);
        return modeSet;
    }

    /**
     * Loads the shared settings on first use, reads the mode from the launching intent (whose
     * extras must be present), binds the views and the share button, and announces the mode.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vision4);
        app = (App) getApplication();

        App.deviceInfo.register(this);


        // App.appInfo is created lazily and kept on App, so later activities reuse the same
        // settings object.
        if (App.appInfo == null) {
            App.appInfo = new AppSettings(new AppContextProvider(getApplicationContext()), getApplicationContext());
        }
        if (App.appInfo.httpClientEnabled) {
            new OkHttpClient();
        }


        numberedResults = App.appInfo.numberedResults;
        tracker = app.getTracker();
        Bundle bundle = getIntent().getExtras();
        imageMode = bundle.getBoolean(StringDecoder.decode(-942005613853477L));


        surfaceView = (SurfaceView) findViewById(R.id.surface);
        firstImageView = (ImageView) findViewById(R.id.imageView1);
        secondImageView = (ImageView) findViewById(R.id.imageView2);
        thirdImageView = (ImageView) findViewById(R.id.imageView3);
        shareButton = (ImageButton) findViewById(R.id.share_button);

        shareButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sharing needs both a result and an image URI. The read-permission flag
                        // lets the receiving app open the FileProvider URI.
                        if (resultText != null && imageUri != null) {
                            Uri.parse(StringDecoder.decode(-710146099346213L) + getPackageName() + StringDecoder.decode(-710231998692133L));

                            Intent intent = new Intent();
                            intent.setAction(StringDecoder.decode(-710326487972645L));
                            intent.putExtra(StringDecoder.decode(-710442452089637L), getResources().getString(R.string.event_shared_eyed) + StringDecoder.decode(-710554121239333L)
                                    + resultText);
                            intent.putExtra(StringDecoder.decode(-710562711173925L), imageUri);

                            intent.setType(StringDecoder.decode(-710682970258213L));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, StringDecoder.decode(-710730214898469L)));

                        } else {
                            showToast(getResources().getString(R.string.event_processing_image_wait));
                        }
                    }
                }
        );


        // The announcement, the tracking label and the value passed to ActivityHelper.setup (301
        // in image mode, 401 otherwise) depend on the mode.
        if (imageMode) {
            showToast(getResources().getString(R.string.message_camera_active_image));
            sendTrackingEvent(StringDecoder.decode(-942070038362917L));
            ActivityHelper.setup(301, this);
        } else {
            showToast(getResources().getString(R.string.message_camera_active_text));
            sendTrackingEvent(StringDecoder.decode(-942121577970469L));
            ActivityHelper.setup(401, this);
        }

    }

    /**
     * Releases a camera still held at destruction. Clearing the field keeps a later release from
     * reaching an already released object.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
    /**
     * Stops the preview and releases the camera so other apps can use it. Hiding the surface
     * destroys it, so making it visible again in onResume recreates it and its callbacks attach
     * the newly opened camera.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (previewStarted) {
            camera.stopPreview();
        }
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            surfaceView.setVisibility(SurfaceView.GONE);
        }
        camera = null;
        previewStarted = false;
        StringDecoder.decode(-943594751752997L);
        StringDecoder.decode(-943663471229733L);


    }


    /**
     * Refreshes the app configuration, then opens camera 0, tries it once more and falls back to
     * camera 1 if the result is null. On success it shows the surface and rebuilds its callbacks.
     * Any failure is shown as a toast and recorded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (app.appConfig != null) {
            app.appConfig.refresh();
        }

        // Releases a camera left over from before so it is not held twice when a new one is
        // opened.
        if (camera != null) {
            camera.release();
        }

        try {
            StringDecoder.decode(-943216794630949L);
            StringDecoder.decode(-943285514107685L);
            camera = Camera.open(0);
            if (camera == null) {
                camera = Camera.open(0);
            }            //try again

            if (camera == null) {
                camera = Camera.open(1);
            }
            if (camera == null) {
                showToast(getResources().getString(R.string.error_camera_open_failed));
                throw new Exception(StringDecoder.decode(-943422953061157L));
            }


            if (camera != null) {
                surfaceView.setVisibility(SurfaceView.VISIBLE);
                setupSurface();

            } else {
                showToast(getResources().getString(R.string.error_camera_open_failed));
            }
        } catch (Exception e) {

            e.printStackTrace();
            showToast(getResources().getString(R.string.error_camera_open_failed));
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Sends currentBitmap for processing only when a network is available. Without one, it records
     * an exception and tells the user.
     */
    public void runImageTask(ImageView mainImageView) {
        if (currentBitmap != null) {
            try {
                if (false) {
                    throw (IOException) null;
                }

                StringDecoder.decode(-944170277370661L);
                StringDecoder.decode(-944238996847397L);

                // Without a connected network the image is not sent. The dialog closes, the user
                // is told, and a synthetic exception is recorded.
                if (!isNetworkAvailable()) {
                    DialogUtils.dismiss(progressDialog);
                    showToast(getResources().getString(R.string.error_no_slow_internet2));
                    FirebaseCrashlytics.getInstance().recordException(new Exception(getResources().getString(R.string.error_no_slow_internet2)));


                } else {
                    // Starts one request task per capture, tied to the slot view that shows the
                    // image.
                    new ImageRequestTask(this, mainImageView).execute();
                }
            } catch (IOException e) {

                DialogUtils.dismiss(progressDialog);
                StringDecoder.decode(-944483809983269L);
                StringDecoder.decode(-944552529460005L);
                e.getMessage();
                showToast(getResources().getString(R.string.error_image_picker));

                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {

            DialogUtils.dismiss(progressDialog);
            StringDecoder.decode(-944681378478885L);
            StringDecoder.decode(-944750097955621L);
            showToast(getResources().getString(R.string.error_image_picker));

        }
    }

    /**
     * Called by the camera at the moment of capture. It plays a system sound effect as audible
     * feedback.
     */
    @Override
    public void onShutter() {
        //sound effect
        AudioManager mgr = (AudioManager) getSystemService(StringDecoder.decode(-946498149645093L));
        mgr.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
    }
}
