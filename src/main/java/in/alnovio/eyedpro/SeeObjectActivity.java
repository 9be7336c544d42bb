package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.OkHttpClient;

import unnamed.DialogUtils;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;
import unnamed.ImageUploadTask;

public class SeeObjectActivity extends Activity implements Camera.ShutterCallback, Camera.AutoFocusCallback {
  /**
   * Static, so it is shared by every instance of this activity. Each capture, flip or rotation
   * replaces it.
   */
  public static Bitmap currentBitmap;
  public ImageButton shareButton;
  // this is the mode in which the app will validate the response
  // from the cloud API. default mode is label detection mode
  // text mode is used to detect text
  public Boolean labelMode = true;
  public int imageCounter = 0;
  // JPEG file that holds the picture in storage
  public File imageFile;
  public Camera.Size pictureSize;
  public String shareText = null;
  public Uri imageUri = null;
  // whether the detected labels are listed with numbers
  public Boolean numbered = true;
  public ProgressDialog progressDialog;
  // App class instance
  public App app;
  public Tracker tracker;
  // surface view reference
  // that will be used as camera preview controller
  public SurfaceView surfaceView = null;
  public ImageView firstImageView;
  public ImageView secondImageView;
  public ImageView thirdImageView;
  // surface holder for hold various states of the view
  public SurfaceHolder surfaceHolder = null;
  // callback currently registered on the surface holder
  private SurfaceHolder.Callback surfaceCallback = null;
  // camera reference
  public Camera camera;
  // whether the camera preview has been started
  public boolean previewActive = false;
  public boolean surfaceReady = false;
  public boolean canTakePicture = true;

  static {
    StringDecoder.decode(-624740674665253L);
  }

  /**
   * Method which caters the toast messages to this activity
   *
   * @param message string to be displayed in the toast
   */
  public void showToast(String message) {
    LayoutInflater inflater = getLayoutInflater();
    View layout = inflater.inflate(R.layout.toast_layout,
        (ViewGroup) findViewById(R.id.toast_layout_root));
    TextView text = (TextView) layout.findViewById(R.id.text);
    text.setText(message);
    CommonUtils.showToastWithView(new Toast(getApplicationContext()), Toast.LENGTH_LONG, layout);
  }

  /**
   * Method to flip a bitmap
   * x represents boolean value for flipping left right
   * y represents boolean value for flipping upside down
   */
  public void flipBitmap(boolean x, boolean y) {
    Matrix matrix = new Matrix();
    // A scale of -1 on an axis mirrors along it. createBitmap returns a new bitmap that replaces
    // currentBitmap.
    matrix.preScale(x ? -1 : 1, y ? -1 : 1);
    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
        currentBitmap.getHeight(), matrix, true);
  }

  /**
   * Function to get the image path
   * using the image uri
   *
   * @param uri the uri of the image
   * @return path of the file is returned
   */

  public String getImagePath(Uri uri, Activity act) {
    // The type of location is decided by a substring of the URI string. A content-style URI is
    // resolved through a query, and a file URI gives its path directly.
    if ((uri.toString()).contains(StringDecoder.decode(-619698383059749L))) // image is situated at other location than local filesystem
    {
      String[] projection = {StringDecoder.decode(-619732742798117L)};
      // managedQuery ties the cursor to the activity lifecycle, which is why it is not closed
      // here.
      Cursor cursor = act.managedQuery(uri, projection, null, null, null);
      // Returns without dismissing the progress dialog. Only the fall-through at the end dismisses
      // it.
      if (cursor == null) {
        return null;
      }
      int column_index = cursor
          .getColumnIndexOrThrow(StringDecoder.decode(-619758512601893L));
      if (cursor.moveToFirst()) {
        return cursor.getString(column_index);
      }
    } else if ((uri.toString()).contains(StringDecoder.decode(-619784282405669L))) { // image is situated at local filesystem
      return uri.getPath();
    }
    // the path could not be resolved
    DialogUtils.dismiss(progressDialog);
    return null;
  }

  /**
   * Utility function to check
   * whether internet connectivity
   * is available or not returns
   * a boolean value
   *
   * @return true if available
   */
  public final boolean isNetworkAvailable() {
    ConnectivityManager connectivityManager
        = (ConnectivityManager) getSystemService(StringDecoder.decode(-624684840090405L));
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    // Counts only an active network that reports a connection. Having no active network at all
    // returns false.
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  /**
   * Utility method to fix the orientation of the image
   * based on exif data
   *
   * @throws IOException
   */
  public void fixOrientation(String photoPath) throws IOException {
    try {
      ExifInterface exif = new ExifInterface(photoPath);
      // now get the specific orientation attribute
      int exifOrientation = exif.getAttributeInt(StringDecoder.decode(-624633300482853L), ExifInterface.ORIENTATION_NORMAL);
      // switch orientation based on
      // the exif interface orientation attributes
      switch (exifOrientation) {
        case ExifInterface.ORIENTATION_NORMAL:
          break;
        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
          flipBitmap(true, false);
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          rotateBitmap(180);
          break;
        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
          flipBitmap(false, true);
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          rotateBitmap(90);
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          rotateBitmap(270);
          break;
        default:
          break;
      }
    } catch (Exception e) {
      // Failures are reported and not rethrown, so the bitmap keeps whatever orientation it had.
      CommonUtils.reportException(e, e);
    }
  }

  /**
   * Utility method to rotate the bitmap image
   *
   * @param rotateDegree the degree by which
   *                     the image is to be rotated
   */
  public void rotateBitmap(float rotateDegree) {
    Matrix rotationMatrix = new Matrix();
    // A 90 or 270 degree rotation swaps the bitmap's width and height.
    rotationMatrix.postRotate(rotateDegree);
    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
        currentBitmap.getHeight(), rotationMatrix, true);
  }

  /**
   * Utility method to build the resultant response
   * based on the response given by the cloud vision API
   *
   * @param activity the activity holding the detection mode
   * @param response the response from vision API
   * @return string stringbuilder of the text
   */
  public static String buildResultText(SeeObjectActivity activity, BatchAnnotateImagesResponse response) {
    String message = activity.getResources().getString(R.string.message_image_content) + StringDecoder.decode(-621313290763045L);
    List<EntityAnnotation> entityAnnotations;
    if (activity.labelMode) {
      // Only the first per-image response is read, whichever mode is active.
      entityAnnotations = response.getResponses().get(0).getLabelAnnotations();
    } else {
      entityAnnotations = response.getResponses().get(0).getTextAnnotations();
    }
    Boolean isNumber = false;
    int count = 0;
    if (entityAnnotations != null) {
      // Text mode expects a non-null list to have at least one entry, since the first annotation
      // decides whether descriptions are appended. If it does not match, text mode appends nothing
      // beyond the prefix.
      if (entityAnnotations.get(0).getDescription().contains(StringDecoder.decode(-621321880697637L))
          || entityAnnotations.get(0).getDescription().contains(StringDecoder.decode(-621330470632229L))) {
        isNumber = true;
      }
      for (EntityAnnotation entityAnnotation : entityAnnotations) {
        if (!activity.labelMode) {
          if (isNumber) {
            // Text descriptions are appended while they match, and appending stops at the first
            // one that does not.
            if (entityAnnotation.getDescription().contains(StringDecoder.decode(-621339060566821L))) {
              message += entityAnnotation.getDescription();
            } else {
              break;
            }
          }
        } else {
          count++;
          message += StringDecoder.decode(-621360535403301L);  // we are using the same variable to store the whole response.  But labelMode requires additional formatting and hence we are adding it here.
          // Numbered labels get a running index from 1, so the third label is prefixed with 3.
          if (activity.numbered) {
            message += count;
            message += StringDecoder.decode(-621369125337893L);
            message += entityAnnotation.getDescription();
            message += StringDecoder.decode(-621377715272485L);
          } else {
            message += entityAnnotation.getDescription();
            message += StringDecoder.decode(-621386305207077L);
          }
        }
      }
    } else {
      // A null annotation list replaces the whole message, prefix included.
      message = activity.getResources().getString(R.string.event_nothing_in_image);
    }
    return message;
  }

  /**
   * Method to build a picture callback
   * for the surface view
   * contains all the necessary methods
   * and overrides for the ongoing call
   */
  public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
      setFocusMode(StringDecoder.decode(-628262547847973L));
      imageUri = null;
      shareText = null;
      StringDecoder.decode(-628344152226597L);
      StringDecoder.decode(-628421461637925L);
      imageFile = null;
      // the directory which will hold our camera file
      PackageManager packageManager = getPackageManager();
      String packageName = getPackageName();
      PackageInfo packageInfo = null;
      try {
        packageInfo = packageManager.getPackageInfo(packageName, 0);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
      File outputDirectory = new File(packageInfo.applicationInfo.dataDir);
      // make sure that all dirs in this path are created
      if (!outputDirectory.exists() && !outputDirectory.mkdirs()) {
        StringDecoder.decode(-620097815018277L);
        StringDecoder.decode(-620149354625829L);
      } else {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(-620265318742821L));
        String dateTimeString = CommonUtils.formatCurrentDate(formatter);
        String filename = CommonUtils.appendTwoStringsAndLongs(new StringBuilder().append(outputDirectory.getPath()),
            File.separator, -620334038219557L, dateTimeString, -620355513056037L);
        imageFile = new File(filename);
      }
      StringDecoder.decode(-628610440198949L);
      StringDecoder.decode(-628687749610277L);
      String imageFilePath = null;
      if (imageFile == null) {
        StringDecoder.decode(-628812303661861L);
        StringDecoder.decode(-628889613073189L);
        DialogUtils.dismiss(progressDialog);
        SeeObjectActivity.this.camera.startPreview();
        SeeObjectActivity.this.canTakePicture = true;
        return;
      } else {
        imageFile.getPath();
        try {
          // The JPEG bytes are written to disk first because both the decode and the EXIF read
          // below work from a file path.
          FileOutputStream tempOutputStream = new FileOutputStream(imageFile);
          try {
            tempOutputStream.write(data);
          } finally {
            tempOutputStream.close();
          }
          BitmapFactory.Options sizeChecker = new BitmapFactory.Options();
          // The path goes through the media store and back, so the decode uses whatever path that
          // resolution returns.
          imageFilePath = getImagePath(getMediaUri(getApplicationContext(), imageFile), SeeObjectActivity.this);
          StringDecoder.decode(-629125836274469L);
          StringDecoder.decode(-629203145685797L);
          // Chooses a power-of-two decode sample size from the capture width in 640-pixel steps. A
          // 3264-wide capture gives 3264/640 = 5, so it samples by 4 and decodes about 816 wide. A
          // 1920-wide capture gives 3 and samples by 2 (960 wide). Widths under 1920 decode at
          // full size.
          switch (SeeObjectActivity.this.pictureSize.width / 640) {
            case 0:
            case 1:
            case 2:
              sizeChecker.inSampleSize = 1;
              break;
            case 3:
            case 4:
              sizeChecker.inSampleSize = 2;
              break;
            case 5:
            case 6:
              sizeChecker.inSampleSize = 4;
              break;
            default:
              sizeChecker.inSampleSize = 4;
              break;
          }
          Bitmap decodedBitmap = BitmapFactory.decodeFile(imageFilePath, sizeChecker);
          if (decodedBitmap == null) {
            throw new IOException("Captured image could not be decoded");
          }
          int reqWidth = 1200;
          int reqHeight = 1200;
          int curWidth = decodedBitmap.getWidth();
          int curHeight = decodedBitmap.getHeight();
          // Fits the longer side to 1200 and keeps the aspect ratio, truncating through the int
          // cast. A decoded 816x612 image becomes 1200x900, and a square one becomes 1200x1200.
          // Smaller images are scaled up, not left as they are.
          if (curHeight > curWidth) {
            reqWidth = (int) (((float) reqHeight * (float) curWidth) / (float) curHeight);
          } else if (curWidth > curHeight) {
            reqHeight = (int) (((float) reqWidth * (float) curHeight) / (float) curWidth);
          }
          currentBitmap = Bitmap.createScaledBitmap(decodedBitmap, reqWidth, reqHeight, false);
          // Must run after currentBitmap is assigned, because it flips or rotates currentBitmap in
          // place. The EXIF tag is read from the file written above, not from the scaled bitmap.
          fixOrientation(imageFilePath);
          imageUri = FileProvider.getUriForFile(SeeObjectActivity.this, getPackageName() + ".fileprovider", imageFile);
          // Post-increment, so the first picture lands in the first view and later ones cycle
          // through the three. A counter that has gone negative through int overflow gives a
          // negative remainder, which falls to the default branch and updates no view.
          switch (imageCounter++ % 3) {
            case 0:
              SeeObjectActivity.this.firstImageView.setVisibility(View.VISIBLE);
              SeeObjectActivity.this.firstImageView.setImageBitmap(currentBitmap);
              SeeObjectActivity.this.processImage(SeeObjectActivity.this.firstImageView);
              break;
            case 1:
              SeeObjectActivity.this.secondImageView.setVisibility(View.VISIBLE);
              SeeObjectActivity.this.secondImageView.setImageBitmap(currentBitmap);
              SeeObjectActivity.this.processImage(SeeObjectActivity.this.secondImageView);
              break;
            case 2:
              SeeObjectActivity.this.thirdImageView.setVisibility(View.VISIBLE);
              SeeObjectActivity.this.thirdImageView.setImageBitmap(currentBitmap);
              SeeObjectActivity.this.processImage(SeeObjectActivity.this.thirdImageView);
              break;
            default:
              break;
          }
        } catch (FileNotFoundException e) {
          DialogUtils.dismiss(progressDialog);
          StringDecoder.decode(-629254685293349L);
          StringDecoder.decode(-629331994704677L);
          e.getMessage();
          showToast(getResources().getString(R.string.error_restart_seeobject));
          StringDecoder.decode(-629405009148709L);
          StringDecoder.decode(-629482318560037L);
          Intent todoPageIntent = Intent.makeRestartActivityTask(SeeObjectActivity.this.getPackageManager()
              .getLaunchIntentForPackage(SeeObjectActivity.this.getPackageName()).getComponent());
          SeeObjectActivity.this.startActivity(todoPageIntent);
          // report the image capture failure
          FirebaseCrashlytics.getInstance().recordException(e);
          System.exit(0);
        } catch (IOException e) {
          DialogUtils.dismiss(progressDialog);
          StringDecoder.decode(-629559627971365L);
          StringDecoder.decode(-629636937382693L);
          e.getMessage();
        }
      }
      // Runs after both the success and the IOException paths, so the preview resumes and capture
      // is re-armed even when processing fails. The Camera API stops the preview on takePicture,
      // so no further shot is possible without this restart.
      SeeObjectActivity.this.camera.startPreview();
      SeeObjectActivity.this.canTakePicture = true;
    }
  };

  /**
   * Utility function to get the proper media uri
   * from ContentProvider for the given File
   *
   * @param context
   * @param imageFile
   * @return Fixed Uri
   */
  public static Uri getMediaUri(Context context, File imageFile) {
    String filePath = imageFile.getAbsolutePath();
    // Looks the file up in the media store by its absolute path and returns a content URI ending
    // in the row id.
    Cursor cursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{StringDecoder.decode(-619595303844645L)},
        StringDecoder.decode(-619612483713829L),
        new String[]{filePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      int id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(-619651138419493L)));
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(-619668318288677L) + id);
    }
    if (cursor != null) {
      cursor.close();
    }
    if (imageFile.exists()) {
      ContentValues values = new ContentValues();
      values.put(StringDecoder.decode(-619672613255973L), filePath);
      return context.getContentResolver().insert(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } else {
      return null;
    }
  }

  /**
   * This method is called when the activity is created
   *
   * @param savedInstanceState the parameter which holds
   *                           the saved state of the activity
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // call super class
    // set content view real quick
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_seeobject);
    // fetch the parent App
    app = (App) getApplication();
    if (App.appInfo != null && App.appInfo.signatureValid) {
      // set the HttpClient reference
      OkHttpClient client = new OkHttpClient();
    }
    // fetch the analytics tracker
    tracker = app.getTracker();
    // fetch information from the received extras
    Bundle extras = getIntent().getExtras();
    // Without appInfo, labels default to numbered.
    if (App.appInfo != null) {
      numbered = App.appInfo.numberedLabels;
    } else {
      numbered = true;
    }
    surfaceView = (SurfaceView) findViewById(R.id.surface);
    firstImageView = (ImageView) findViewById(R.id.imageView1);
    secondImageView = (ImageView) findViewById(R.id.imageView2);
    thirdImageView = (ImageView) findViewById(R.id.imageView3);
    shareButton = (ImageButton) findViewById(R.id.share_button);
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sharing needs both values. Each new picture clears them at the start of pictureCallback,
        // so a tap during processing shows the wait toast.
        if (shareText != null && imageUri != null) {
          Uri marketUri = Uri.parse(StringDecoder.decode(-896680823978789L) + getPackageName() + StringDecoder.decode(-896766723324709L));
          Intent shareIntent = new Intent();
          shareIntent.setAction(StringDecoder.decode(-896861212605221L));
          shareIntent.putExtra(StringDecoder.decode(-896977176722213L), getResources().getString(R.string.event_shared_eyed2) + StringDecoder.decode(-897088845871909L) + shareText);
          shareIntent.putExtra(StringDecoder.decode(-897097435806501L), imageUri);
          shareIntent.setType(StringDecoder.decode(-897217694890789L));
          // Lets the receiving app read the image URI.
          shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          startActivity(Intent.createChooser(shareIntent, StringDecoder.decode(-897264939531045L)));
        } else {
          showToast(getResources().getString(R.string.event_processing_image_wait));
        }
      }
    });
    showToast(getResources().getString(R.string.message_camera_active_text2));
    /*******************
     ***** Analytics ********
     ********************/
    String eventLabel = StringDecoder.decode(-619440685021989L);
    if (!App.isDebuggable) {
      CommonUtils.sendEventWithAction(-622232413764389L, CommonUtils.createEventBuilderWithLabel(eventLabel)
          .setCategory(StringDecoder.decode(-622176579189541L)), tracker);
    }
    ActivityHelper.register(301, this);
  }

  /**
   * Method to setup the camera for the
   * surface view
   */
  public final void setupCamera() {
    SurfaceHolder.Callback cal = new SurfaceHolder.Callback() {
      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Camera.Size bestSize = null;
        // Opens a camera here if onResume did not leave one open.
        if (camera == null) {
          try {
            camera = Camera.open();
            StringDecoder.decode(-739218732972837L);
            StringDecoder.decode(-739296042384165L);
          } catch (Exception e) {
            e.printStackTrace();
            showToast(getResources().getString(R.string.error_camera_open_failed));
            FirebaseCrashlytics.getInstance().recordException(e);
          }
        }
        if (camera != null) {
          StringDecoder.decode(-739570920291109L);
          StringDecoder.decode(-739648229702437L);
          // camera parameters
          Camera.Parameters parameters = null;
          parameters = camera.getParameters();
          List<Camera.Size> tmpSizes = parameters.getSupportedPreviewSizes();
          // Keeps the preview size with the largest area that fits within the surface.
          for (Camera.Size size : tmpSizes) {
            if (size.width <= w && size.height <= h) {
              if (bestSize == null || (bestSize != null && size.width * size.height > bestSize.width * bestSize.height)) {
                bestSize = size;
              }
            }
          }
          // If no preview size fits the surface, the camera is left unconfigured and previewActive
          // stays false. Taps then only show the wait message.
          if (bestSize != null) {
            // Create a function for calculating best picture size from supported list
            // rather than accessing list just by taking 0th position
            tmpSizes = parameters.getSupportedPictureSizes();
            // Takes the first supported picture size. Its width later drives the decode sample
            // size in pictureCallback.
            pictureSize = (tmpSizes.size() > 0) ? tmpSizes.get(0) : null;
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.getSupportedPreviewFormats();
            parameters.setPictureFormat(ImageFormat.JPEG);
            // enable auto focus
            if ((parameters.getSupportedFocusModes()).contains(StringDecoder.decode(-739935992511269L))) {
              parameters.setFocusMode(StringDecoder.decode(-740017596889893L));
            }
            // update the flash mode of the camera
            // to the correct state
            List<String> flash = parameters.getSupportedFlashModes();
            if (flash != null && flash.contains(StringDecoder.decode(-740099201268517L))) {
              parameters.setFlashMode(StringDecoder.decode(-740120676104997L));
            }
            // get camera info and set orientation
            // accordingly
            Camera.CameraInfo camera_info = new Camera.CameraInfo();
            Camera.getCameraInfo(0, camera_info);
            int degrees = 0;
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
              case Surface.ROTATION_0:
                degrees = 0;
                break;
              case Surface.ROTATION_90:
                degrees = 90;
                break;
              case Surface.ROTATION_180:
                degrees = 180;
                break;
              case Surface.ROTATION_270:
                degrees = 270;
                break;
            }
            // Adding 360 before the modulo keeps the result non-negative. A sensor orientation of
            // 90 with the display at 270 gives (90 - 270 + 360) % 360 = 180. At display rotation 0
            // the result is 90.
            int startDegrees = (camera_info.orientation - degrees + 360) % 360;
            parameters.setRotation(startDegrees);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.startPreview();
            previewActive = true;
          }
        }
      }

      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        try {
          // surfaceReady is set only after the preview display is attached, and taps check it
          // before focusing.
          camera.setPreviewDisplay(surfaceHolder);
          surfaceReady = true;
        } catch (Throwable t) {
          StringDecoder.decode(-738832185916197L);
          StringDecoder.decode(-738870840621861L);
          Toast.makeText(SeeObjectActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
          if (!App.isDebuggable)
            FirebaseCrashlytics.getInstance().recordException(t);
          logEvent(StringDecoder.decode(-739012574542629L), StringDecoder.decode(-739192963169061L));
        }
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        // nothing to do here
      }
    };
    // get holder out of the stack and set the necessary callback events to it
    surfaceHolder = surfaceView.getHolder();
    if (surfaceCallback != null) {
      surfaceHolder.removeCallback(surfaceCallback);
    }
    surfaceCallback = cal;
    surfaceHolder.addCallback(cal);
    // use the surface for camera preview
    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    // Fixes the surface buffer to the display size, which limits which preview sizes fit in
    // surfaceChanged.
    surfaceHolder.setFixedSize(getWindow().getWindowManager().getDefaultDisplay().getWidth(), getWindow().getWindowManager().getDefaultDisplay().getHeight());
    // set on click listeners to the surface view
    surfaceView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A tap starts autofocus only when no capture is pending and both the surface and the
        // preview are ready. onAutoFocus then takes the picture.
        if (canTakePicture) {
          try {
            if (surfaceReady && previewActive) {
              // support for continuous auto mode would be nice
              // use setFocusMode upon take picture if infinity is set
              setFocusMode(StringDecoder.decode(-932436426717989L));
              camera.autoFocus(SeeObjectActivity.this);
            } else {
              showToast(getResources().getString(R.string.message_camera_preview_wait));
            }
          } catch (RuntimeException re) {
            DialogUtils.dismiss(progressDialog);
            showToast(getResources().getString(R.string.error_something_wrong));
            String message = (camera == null) ? StringDecoder.decode(-932462196521765L) : StringDecoder.decode(-932513736129317L);
            FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-932578160638757L) + message);
            FirebaseCrashlytics.getInstance().recordException(re);
            logEvent(StringDecoder.decode(-932754254297893L), StringDecoder.decode(-932926052989733L));
          }
        } else {
          showToast(getResources().getString(R.string.message_camera_preview_wait));
        }
      }
    });
  }

  public void logEvent(String label, String action) {
    CommonUtils.sendEventWithAction(-622326903044901L, CommonUtils.createEventBuilderWithLabelAndCategory(label, action), tracker);
  }


  /**
   * Method to set the focus mode while taking a picture
   */
  public void setFocusMode(String focusMode) {
    // Needs an open camera. An unsupported mode is ignored, but the parameters are written back
    // either way.
    Camera.Parameters cparams = camera.getParameters();
    if ((cparams.getSupportedFocusModes()).contains(focusMode)) {
      cparams.setFocusMode(focusMode);
    }
    camera.setParameters(cparams);
  }

  /**
   * Method to process upload an image and
   * demand information regarding it from
   * the Google Vision API
   */
  public void processImage(final ImageView imageView) {
    // Without a network the image is not uploaded; the condition is recorded to Crashlytics and
    // shown to the user.
    if (currentBitmap != null) {
      try {
        if (!isNetworkAvailable()) {
          DialogUtils.dismiss(progressDialog);
          showToast(getResources().getString(R.string.error_no_slow_internet2));
          FirebaseCrashlytics.getInstance().recordException(new Exception(getResources().getString(R.string.error_no_slow_internet2)));
        } else {
          ImageUploadTask imageUploadTask = new ImageUploadTask(SeeObjectActivity.this, imageView);
          imageUploadTask.execute();
        }
      } catch (IOException e) {
        DialogUtils.dismiss(progressDialog);
        StringDecoder.decode(-620376987892517L);
        StringDecoder.decode(-620454297303845L);
        e.getMessage();
        showToast(getResources().getString(R.string.error_image_picker));
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    } else {
      DialogUtils.dismiss(progressDialog);
      StringDecoder.decode(-620583146322725L);
      StringDecoder.decode(-620660455734053L);
      showToast(getResources().getString(R.string.error_image_picker));
    }
  }

  /**
   * Called when auto focus completes; takes the picture
   * once the camera is focused and no image is being processed
   *
   * @param success whether the camera could focus
   * @param camera  the camera that focused
   */

  @Override
  public void onAutoFocus(boolean success, Camera camera) {
    boolean focused = false;
    if (success) {
      StringDecoder.decode(-622447162129189L);
      StringDecoder.decode(-622524471540517L);
      // A visible progress dialog means an earlier picture is still being processed, so this focus
      // result does not start a new capture.
      if (progressDialog != null && progressDialog.isShowing()) {
        StringDecoder.decode(-622636140690213L);
        StringDecoder.decode(-622713450101541L);
        focused = false;
      } else {
        focused = true;
      }
    } else {
      StringDecoder.decode(-623026982714149L);
      StringDecoder.decode(-623104292125477L);
      // On focus failure, capture is re-armed and autofocus is requested again. Each further
      // failure repeats this until focusing succeeds.
      canTakePicture = true;
      showToast(StringDecoder.decode(-623220256242469L));
      this.camera.autoFocus(this);
      focused = false;
    }
    if (focused && canTakePicture) {
      StringDecoder.decode(-623293270686501L);
      StringDecoder.decode(-623370580097829L);
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setIndeterminate(true);
      progressDialog.show();
      StringDecoder.decode(-623696997612325L);
      StringDecoder.decode(-623774307023653L);
      try {
        // Cleared before takePicture so that taps are ignored while a capture is in flight.
        // pictureCallback sets it back to true at its end.
        canTakePicture = false;
        this.camera.takePicture(null, null, pictureCallback);
        this.camera.cancelAutoFocus();
      } catch (Exception e) {
        canTakePicture = true;
        DialogUtils.dismiss(progressDialog);
        showToast(getResources().getString(R.string.error_camera_open_failed));
        e.printStackTrace();
        FirebaseCrashlytics.getInstance().recordException(e);
      }
    } else {
      StringDecoder.decode(-623903156042533L);
      StringDecoder.decode(-623980465453861L);
      StringDecoder.decode(-624092134603557L);
    }
  }

  @Override
  public void onShutter() {
    ((AudioManager) getSystemService(StringDecoder.decode(-622421392325413L))).playSoundEffect(AudioManager.FLAG_PLAY_SOUND);
  }

  /**
   * Method called right after onCreate and onRestart
   * Initialize the camera and set it up for preview
   */
  @Override
  public void onResume() {
    super.onResume();
    if (app.appConfig != null) {
      app.appConfig.refresh();
    }
    // Any earlier camera is released before reopening, since the camera cannot be opened again
    // while this activity still holds it.
    if (camera != null) {
      camera.release();
    }
    try {
      // open the default camera i.e. camera with id 0
      camera = Camera.open(0);
      // Falls back to camera 1 when camera 0 yields null twice.
      if (camera == null) {
        camera = Camera.open(0);
        if (camera == null) {
          camera = Camera.open(1);
          if (camera == null) {
            showToast(getResources().getString(R.string.error_camera_open_failed));
            throw new Exception(StringDecoder.decode(-619805757242149L));
          }
        }
      }
      if (camera != null) {
        surfaceView.setVisibility(View.VISIBLE);
        setupCamera();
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
   * Method that is launched in the app when the
   * activity is paused. It stops the preview,
   * releases the camera and resets the camera
   * reference to null.
   */
  @Override
  public void onPause() {
    super.onPause();
    // stopPreview is called only when the preview was started, so it is not issued on a camera
    // that never began previewing.
    if (previewActive) {
      camera.stopPreview();
    }
    if (camera != null) {
      camera.setPreviewCallback(null);
      camera.release();
      surfaceView.setVisibility(View.GONE);
    }
    // Reset so that onResume and surfaceChanged treat the camera as closed and open it again.
    camera = null;
    previewActive = false;
    StringDecoder.decode(-619986145868581L);
    StringDecoder.decode(-620063455279909L);
  }
}
