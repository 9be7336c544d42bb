/*
 * Takes a photo with the back camera, or takes an image picked from the gallery, and sends it for
 * text recognition. Tapping the preview starts autofocus, onAutoFocus calls takePicture, and
 * pictureCallback writes the JPEG into the app's data directory. It then decodes a downsampled
 * copy into the static currentBitmap, scales it, corrects it from EXIF and calls recognizeText,
 * which starts a CloudVisionTask only when a network is up. The gallery result goes through
 * loadImage into the same recognizeText. The camera is opened in onResume and released in onPause,
 * and the canCapture flag stops a second capture while one is running.
 */
package in.alnovio.eyedpro;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.Tracker;
import com.google.api.services.vision.v1.model.AnnotateImageResponse;
import com.google.api.services.vision.v1.model.BatchAnnotateImagesResponse;
import com.google.api.services.vision.v1.model.EntityAnnotation;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import unnamed.DialogUtils;
import unnamed.CloudVisionTask;
import unnamed.LanguageListener;
import unnamed.StringDecoder;
import unnamed.CommonUtils;
import unnamed.ActivityHelper;

/**
 * The activity is its own shutter, autofocus and button-click callback, so the camera calls and
 * the button wiring all pass this.
 */
@SuppressWarnings("deprecation")
public class OcrCaptureActivity extends Activity implements Camera.ShutterCallback,
		Camera.AutoFocusCallback, View.OnClickListener{

	/**
	 * Opened in onResume, or in surfaceChanged if it is still null there; released and set to null
	 * in onPause.
	 */
	public Camera camera = null;
	public SurfaceView surfaceView = null;
	public SurfaceHolder surfaceHolder = null;
	/**
	 * Set only after surfaceChanged starts the preview; onPause stops the preview only when this
	 * is true.
	 */
	public boolean previewing = false;
	/**
	 * Replaced on every capture; it stays null when the data directory can't be created, and
	 * deleteCapturedFile reads it.
	 */
	public File outputFile;
	public String imagePath;
	public ProgressDialog progressDialog;
	/**
	 * Used as a regular expression against each language code to pre-check a radio button;
	 * onCreate overwrites it with the stored pattern.
	 */
	public String selectedLangPattern = StringDecoder.decode(-777474006678309L);
	/**
	 * Both maps are filled in onCreate by pairing resource arrays index by index, so the arrays
	 * must list languages in the same order.
	 */
	public HashMap<String, String> langNameToCode = new HashMap<>();
	public HashMap<String, String> langCodeToTtsCode = new HashMap<>();
	/**
	 * Static and shared by every instance; each decode, scale, rotate or flip step replaces it
	 * with a new bitmap.
	 */
	public static Bitmap currentBitmap;
	public boolean surfaceReady = false;
	/**
	 * Cleared just before takePicture and set again at the end of the picture callback or when
	 * capture fails, so taps made during a capture only show a wait message.
	 */
	public boolean canCapture = true;
	/**
	 * Taken in surfaceChanged; both the capture path and loadImage divide its width to choose a
	 * sample size, so it must be set before either runs.
	 */
	public Camera.Size pictureSize;
	public Button galleryButton, langButton, savedTextButton, infoButton;
	public Tracker tracker;
	// detected locale from OCR is stored here
	public String detectedLocale;
	public String[] langNames, langCodes, ttsCodes;
	public App app;
	/**
	 * Holds the last callback registered, so initSurface can remove it before adding a new one;
	 * onCreate and onResume both call initSurface, and without this one holder would get two
	 * callbacks.
	 */
	private SurfaceHolder.Callback addedSurfaceCallback;

	static {
		StringDecoder.decode(-783998062000933L);
		MediaType.parse(StringDecoder.decode(-784079666379557L));
	}

	/**
	 * Writes the captured JPEG to a file, decodes and fixes a smaller bitmap, then starts
	 * recognition, and at the end restarts the preview and re-enables capture.
	 */
	public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// setFocusMode applies the mode only if the camera supports it, but it always writes
			// the parameters back.
			setFocusMode(StringDecoder.decode(-459577707297573L));
			StringDecoder.decode(-459659311676197L);
			StringDecoder.decode(-459740916054821L);
			PackageManager m = getPackageManager();
			String s = getPackageName();
			File capturedFile = null;
			PackageInfo packageInfo = null;
			try {
				packageInfo = m.getPackageInfo(s, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The app's private data directory, used as the folder for captured images.
			String d = packageInfo.applicationInfo.dataDir;
			File d1 = new File(d);
			// When the directory is missing and can't be created, capturedFile stays null and the
			// null check below returns early.
			if (!d1.exists() && !d1.mkdirs()) {
				StringDecoder.decode(-778367359875877L);
				StringDecoder.decode(-778418899483429L);
			}
			else {
				// The file name is built from the directory path, a separator and the formatted
				// current time, so each capture gets its own file.
				SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(-778534863600421L));
				String simpleDateFormat = CommonUtils.formatCurrentDate(dateFormat);
				// this directory is not accessible outside of App
				capturedFile = new File(CommonUtils.appendTwoStringsAndLongs(new StringBuilder().append(d1.getPath()), File.separator,  -778603583077157L, simpleDateFormat,-778625057913637L));
			}
			outputFile = capturedFile;
			StringDecoder.decode(-459929894615845L);
			StringDecoder.decode(-460011498994469L);
		if (outputFile == null) {
			StringDecoder.decode(-460136053046053L);
			StringDecoder.decode(-460217657424677L);
			return;
		}
		try {
			// The finally block closes the stream even if write fails; that IOException then
			// reaches the handler below.
			FileOutputStream fos = new FileOutputStream(outputFile);
			try {
				fos.write(data);
			} finally {
				fos.close();
			}
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// The path is read back through a MediaStore row that findOrInsertMediaUri finds or
			// creates for the file.
			String filePath = getFilePathFromUri(findOrInsertMediaUri(getApplicationContext(), outputFile), OcrCaptureActivity.this);
			StringDecoder.decode(-460453880625957L);
			StringDecoder.decode(-460535485004581L);
			// Picks the decode sample size from the picture width in steps of 640: 1280 gives 1
			// (full size), 1920 gives 3 and so sample size 2, and 4000 gives 6 and so sample size
			// 4.
			switch (pictureSize.width / 640) {
				case 0:
				case 1:
				case 2:
					opt.inSampleSize = 1;
					break;
				case 3:
				case 4:
					opt.inSampleSize = 2;
					break;
				case 5:
				case 6:
					opt.inSampleSize = 4;
					break;
				default:
					opt.inSampleSize = 4;
					break;
			}
			currentBitmap = BitmapFactory.decodeFile(filePath, opt);
			if (currentBitmap != null) currentBitmap = scaleBitmap(currentBitmap,1200);
			// EXIF orientation is read from the file on disk, because decodeFile returns the
			// pixels without applying it.
			if (currentBitmap != null) fixImageOrientation(filePath);
			Uri.fromFile(outputFile);
			// submit the entire image to Cloud Vision ocr
			recognizeText();

		} catch (FileNotFoundException e) {
			DialogUtils.dismissDialog(progressDialog);
			showToast(getResources().getString(R.string.error_restart_seeobject));
			StringDecoder.decode(-460587024612133L);
			StringDecoder.decode(-460668628990757L);
			FirebaseCrashlytics.getInstance().recordException(e);
			// Builds a restart intent for the launch activity, starts it and ends the process with
			// System.exit(0), so no line after the exit call runs.
			Intent mStartActivity = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
			startActivity(mStartActivity);
			System.exit(0);
			StringDecoder.decode(-460745938402085L);
			StringDecoder.decode(-460827542780709L);
			e.getMessage();
		} catch (IOException e) {
			DialogUtils.dismissDialog(progressDialog);
			StringDecoder.decode(-460900557224741L);
			StringDecoder.decode(-460982161603365L);
			e.getMessage();
			showToast(getResources().getString(R.string.error_image_picker));
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		// The camera stops its preview after takePicture, so it is restarted here for the next
		// capture.
		OcrCaptureActivity.this.camera.startPreview();
		canCapture = true;
		} // onPictureTaken
	};

	/**
	 * Reads the first image's text annotations and sets the activity's detectedLocale from the
	 * first annotation. It returns null when there are none, and an empty string when the first
	 * description holds neither marker.
	 */
	public static String extractText(OcrCaptureActivity activity, BatchAnnotateImagesResponse batchResponse) {
		StringBuilder imageText = new StringBuilder();
		boolean seeSymbolFound = false;

		List<AnnotateImageResponse> responses = batchResponse.getResponses();
		List<EntityAnnotation> texts = responses.get(0).getTextAnnotations();
		if (texts != null) {
			//set detectedLocale here
			activity.detectedLocale = texts.get(0).getLocale();
			// The first annotation's description is checked for either of two marker strings; the
			// loop below adds text only when one is found.
			if (texts.get(0).getDescription().contains(StringDecoder.decode(-779552770849573L)) ||
					texts.get(0).getDescription().contains(StringDecoder.decode(-779561360784165L))
			) {
				seeSymbolFound = true;
			}
			// Adds descriptions from the start of the list, including the first one, for as long
			// as each contains the third marker, and stops at the first that doesn't.
			for (EntityAnnotation text : texts) {
				if (!seeSymbolFound) {
					continue;
				}
				if (!text.getDescription().contains(StringDecoder.decode(-779569950718757L))) {
					break;
				}
				imageText.append(text.getDescription());
			}
			return imageText.toString();
		}
		return null;
	}

	/**
	 * Deletes the last captured file and logs the result, announces its URI in a broadcast, then
	 * removes any MediaStore image row whose path matches the file.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static void deleteCapturedFile(OcrCaptureActivity activity) {
		if(activity.outputFile.exists()) {
			if(activity.outputFile.delete()) {
				CommonUtils.printFileMessage(activity.outputFile,
						new StringBuilder().append(StringDecoder.decode(-779131864054565L)), System.out);
			}
			else {
				CommonUtils.printFileMessage(activity.outputFile,
						new StringBuilder().append(StringDecoder.decode(-779196288564005L)), System.out);
			}
		}

		activity.sendBroadcast(new Intent(StringDecoder.decode(-779277892942629L), Uri.fromFile(activity.outputFile)));
		String[] projection = { StringDecoder.decode(-779475461438245L) };
		String selection = StringDecoder.decode(-779492641307429L);
		String[] selectionArgs = new String[] { activity.outputFile.getAbsolutePath() };
		Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = activity.getContentResolver();
		// A matching row is looked up by absolute path, and only the first match is deleted by its
		// id.
		Cursor c = contentResolver.query(queryUri, projection, selection, selectionArgs, null);
		if (c.moveToFirst()) {
			long id = c.getLong(c.getColumnIndexOrThrow(StringDecoder.decode(-779535590980389L)));
			Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			contentResolver.delete(deleteUri, null, null);
		}
		c.close();
	}

	/**
	 * Returns a content URI for the file: the URI of an existing MediaStore row found by path, or
	 * of a new row inserted when the file exists. It returns null when there is no row and no
	 * file.
	 */
	public static Uri findOrInsertMediaUri(Context context, File imageFile) {
		String filePath = imageFile.getAbsolutePath();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{ StringDecoder.decode(-777641510402853L) },
				StringDecoder.decode(-777658690272037L),
				new String[]{ filePath },
				null );

		if (cursor != null && cursor.moveToFirst()) {
			int idIndex = cursor.getColumnIndex(StringDecoder.decode(-777697344977701L));
			int id = cursor.getInt(idIndex);
			cursor.close();
			// The row id is appended to the images content URI to form the item URI.
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, StringDecoder.decode(-777714524846885L) + id);
		}
		if (cursor != null) cursor.close();

		if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(StringDecoder.decode(-777718819814181L), filePath);
			return context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}

		return null;
	}

	public void showToast(String message) {
		// Inflates the custom toast layout, sets the message text and shows it for the long
		// duration.
		View layout = getLayoutInflater().inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
		((TextView) layout.findViewById(R.id.text)).setText(message);
		CommonUtils.showCustomToast(new Toast(getApplicationContext()), Toast.LENGTH_LONG, layout);
	}

	/**
	 * Mirrors currentBitmap: a scale factor of -1 on an axis flips it, 1 leaves it as is, and the
	 * result replaces the bitmap.
	 */
	public void flipBitmap(boolean flipWidth,boolean flipHeight){
		Matrix m = new Matrix();
		float xFactor, yFactor;
		if (flipWidth) {
			xFactor = -1;
		}
		else {
			xFactor = 1;
		}
		if (flipHeight) {
			yFactor = -1;
		}
		else {
			yFactor = 1;
		}
		m.preScale(xFactor,yFactor);
		Bitmap bmp = currentBitmap;
		currentBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	/**
	 * Turns a URI into a file path in one of two ways: one kind of URI is looked up through
	 * managedQuery on a path column, the other kind returns its own path. Any other URI, or an
	 * empty cursor, dismisses the progress dialog and returns null.
	 */
	public String getFilePathFromUri(Uri uri, Activity activity) {
		String uriString = uri.toString();
		if (uriString.contains(StringDecoder.decode(-777744589617957L))) {
			String[] projection = { StringDecoder.decode(-777778949356325L) };
			Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
			if (cursor == null) return null;
			int column_index = cursor.getColumnIndexOrThrow(StringDecoder.decode(-777804719160101L));
			if (cursor.moveToFirst()) {
				return cursor.getString(column_index);
			}
		}
		else if (uriString.contains(StringDecoder.decode(-777830488963877L)))
				{
			return uri.getPath();
		}
		DialogUtils.dismissDialog(progressDialog);
		return null;
	}

	/**
	 * True only when there is an active network that reports itself connected.
	 */
	public final boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(StringDecoder.decode(-782503413381925L));
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Maps the EXIF orientation of the file to a rotation or flip of currentBitmap; transpose,
	 * transverse and normal values leave it unchanged.
	 */
	public void fixImageOrientation(String imagePath) throws IOException{
		try {
			ExifInterface ei = new ExifInterface(imagePath);
			int orientation = ei.getAttributeInt(StringDecoder.decode(-782451873774373L), ExifInterface.ORIENTATION_NORMAL);
			switch(orientation) {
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
					// flip bmp horizontal
					flipBitmap(true,false);
					break;
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					// flip bmp vertical
					flipBitmap(false,true);
					break;
				case ExifInterface.ORIENTATION_NORMAL:
				default:
					break;
			}
		} catch (Exception e) {
			// Exceptions are reported here and not rethrown, so callers never get an IOException
			// from this method.
			CommonUtils.reportException(e,e);
		}
	}

	/**
	 * Builds a fresh surface callback and the tap-to-capture listener, then puts them in place of
	 * any earlier ones.
	 */
	public final void initSurface(){
		SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback(){

			@Override
			public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
				// Opens the default camera only when onResume hasn't already opened one.
				if(camera == null){
					try {
						camera = Camera.open();
						StringDecoder.decode(-475177028516645L);
						StringDecoder.decode(-475258632895269L);
					} catch (Exception e) {
						e.printStackTrace();
						showToast(getResources().getString(R.string.error_camera_open_failed));
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}

				if(camera != null) {
					StringDecoder.decode(-475533510802213L);
					StringDecoder.decode(-475615115180837L);
					Camera.Parameters cameraParameters = camera.getParameters();

					// Picks the supported preview size with the largest area that fits inside the
					// surface. On a 1080x1920 surface, 1920x1080 is rejected because its width is
					// over 1080, while 960x720 fits.
					List<Camera.Size> sizes = cameraParameters.getSupportedPreviewSizes();
					Camera.Size optimalSize = null;
					for (Camera.Size size : sizes) {
						if (size.width <= width && size.height <= height) {
							if (optimalSize == null || size.width * size.height > optimalSize.width * optimalSize.height) {
								optimalSize = size;
							}
						}
					}
					// When no preview size fits, nothing else is configured and the preview is not
					// started.
					if (optimalSize != null) {
						cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);
						Iterator<Camera.Size> pictureSizes = cameraParameters.getSupportedPictureSizes().iterator();
						// The picture size is the first supported entry, not one chosen by
						// resolution.
						pictureSize = pictureSizes.hasNext() ? pictureSizes.next() : null;
						cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
						cameraParameters.getSupportedPreviewFormats();
						cameraParameters.setPictureFormat(ImageFormat.JPEG);

						if(cameraParameters.getSupportedFocusModes().contains(StringDecoder.decode(-475902877989669L)))
							cameraParameters.setFocusMode(StringDecoder.decode(-475984482368293L));

						// The list of flash modes can be null on a camera without flash, so it is
						// checked first.
						List<String> flashModes = cameraParameters.getSupportedFlashModes();
						if(flashModes != null &&
								flashModes.contains(StringDecoder.decode(-476066086746917L))) {
							cameraParameters.setFlashMode(StringDecoder.decode(-476087561583397L));
						}

						int rotation = getWindowManager().getDefaultDisplay().getRotation();
						int degrees = 0;
						// build camera rotation
						switch (rotation) {
							case Surface.ROTATION_0: degrees = 0; break;
							case Surface.ROTATION_90: degrees = 90; break;
							case Surface.ROTATION_180: degrees = 180; break;
							case Surface.ROTATION_270: degrees = 270; break;
						}
						Camera.CameraInfo info = new Camera.CameraInfo();
						Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, info);
						int orientation;
						// Subtracts the display rotation from the back camera's mounting angle,
						// keeping the result in 0 to 359. With a mounting angle of 90, rotation 0
						// gives 90 and rotation 270 gives (90 - 270 + 360) % 360 = 180.
						orientation = (info.orientation - degrees + 360) % 360;
						// then rotate the image
						cameraParameters.setRotation(orientation);

						// set camera parameters
						camera.setParameters(cameraParameters);
						// preview drawing orientation
						camera.setDisplayOrientation(90);

						// The display orientation is fixed at 90 whatever the display rotation,
						// and previewing is marked only once the preview has started.
						camera.startPreview();
						previewing = true;
					}
				}
			}

			@Override
			public void surfaceCreated(SurfaceHolder surfaceholder) {
				try {
					// Any failure here, including a camera that is not open yet, is caught below;
					// surfaceReady then stays false and taps only show the wait message.
					camera.setPreviewDisplay(surfaceHolder);
					surfaceReady = true;
				} catch (Throwable t) {
					// The failure is shown to the user, recorded only in non-debuggable builds,
					// and sent as an analytics event.
					StringDecoder.decode(-474790481460005L);
					StringDecoder.decode(-474829136165669L);
					Toast.makeText(
							OcrCaptureActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
					if (!App.isDebuggable) FirebaseCrashlytics.getInstance().recordException(t);
					trackEvent(StringDecoder.decode(-474970870086437L), StringDecoder.decode(-475151258712869L));
				}
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
			}
		};

		surfaceHolder = surfaceView.getHolder();
		// Removes the previous callback before adding this one.
		if (addedSurfaceCallback != null) surfaceHolder.removeCallback(addedSurfaceCallback);
		addedSurfaceCallback = surfaceCallback;
		surfaceHolder.addCallback(surfaceCallback);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setFixedSize(
				getWindow().getWindowManager().getDefaultDisplay().getWidth(),
				getWindow().getWindowManager().getDefaultDisplay().getHeight());
		surfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (canCapture) {
					try {
						// Autofocus is started only when the surface is attached and the preview
						// is running; its result arrives in onAutoFocus, which takes the picture.
						if (surfaceReady && previewing) {
							setFocusMode(StringDecoder.decode(-206711507745573L));
							camera.autoFocus(OcrCaptureActivity.this);
						} else {
							showToast(getResources().getString(R.string.message_camera_preview_wait));
						}
					} catch (RuntimeException e)
					{ // just in case the preview is not showing but tapped on it
						DialogUtils.dismissDialog(progressDialog);
						showToast(getResources().getString(R.string.error_something_wrong));
						String cameraObj = (camera == null) ? StringDecoder.decode(-206737277549349L)
								: StringDecoder.decode(-206788817156901L);
						FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-206853241666341L)+cameraObj);
						FirebaseCrashlytics.getInstance().recordException(e);
						trackEvent(StringDecoder.decode(-207025040358181L), StringDecoder.decode(-207196839050021L));
					}
				} else {
					//avoid too many camera auto focus
					showToast(getResources().getString(R.string.message_camera_preview_wait));
				}
			}
		});
	}

	/**
	 * Rotates currentBitmap by the given degrees; for 90 or 270 the new bitmap has width and
	 * height swapped.
	 */
	public void rotateBitmap(float degrees){
		Matrix m = new Matrix();
		m.postRotate(degrees);
		Bitmap bmp = currentBitmap;
		currentBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	}

	/**
	 * Decodes a gallery image with the same sample-size steps as capture, then scales it and
	 * starts recognition; no EXIF orientation fix is applied on this path.
	 */
	public final void loadImage(String imagePath) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		StringDecoder.decode(-782782586256165L);
		StringDecoder.decode(-782864190634789L);
		switch(pictureSize.width / 640) {
			case 0:
			case 1:
			case 2:
				opt.inSampleSize = 1;
				break;
			case 3:
			case 4:
				opt.inSampleSize = 2;
				break;
			case 5:
			case 6:
				opt.inSampleSize = 4;
				break;
			default:
				opt.inSampleSize = 4;
				break;
		}
		currentBitmap = BitmapFactory.decodeFile(imagePath, opt);
		if (currentBitmap != null) currentBitmap = scaleBitmap(currentBitmap,1200);
		recognizeText();
	}

	/**
	 * Scales so the longer side becomes maxDim, keeping the aspect ratio and enlarging small
	 * images too. With 1200, a 3000x4000 image becomes 900x1200, a 600x800 image becomes 900x1200,
	 * and a square one becomes 1200x1200.
	 */
	public Bitmap scaleBitmap(Bitmap bm, int maxDim) {

		int width = bm.getWidth();
		int height = bm.getHeight();

		int newWidth = -1;
		int newHeight = -1;
		if(height > width) {
			newHeight = maxDim;
			// The float cast keeps the fraction until the final truncation: 1200 * 3000 / 4000
			// gives 900.
			newWidth = (int) ((float) maxDim * width / height);
		} else if(width > height) {
			newWidth = maxDim;
			newHeight = (int) ((float) maxDim * height / width);
		} else if(height == width){
			newHeight = maxDim;
			newWidth = maxDim;
		}

		bm = Bitmap.createScaledBitmap(bm, newWidth, newHeight, false);
		return bm;
	}

	/**
	 * Sends an analytics event with the given action and label through the activity's tracker.
	 */
	public void trackEvent(String action, String label) {
		CommonUtils.sendEventWithAction(-780115411565349L,
				CommonUtils.createEventBuilderWithLabelAndCategory(action, label), this.tracker);
	}

	/**
	 * Applies the given focus mode only if the camera supports it, then writes the parameters back
	 * either way.
	 */
	public void setFocusMode(String FOCUS_MODE) {
		Camera.Parameters cameraParameters = camera.getParameters();
		if (cameraParameters.getSupportedFocusModes().contains(FOCUS_MODE)) {
			cameraParameters.setFocusMode(FOCUS_MODE);
		}
		camera.setParameters(cameraParameters);
	}

	/**
	 * Shows an intro dialog that can't be cancelled, so OK is the only way out; OK stores that the
	 * info was shown and shows a hint toast.
	 */
	public final void showOneTimeInfo() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_OCR_one_time_info)
				.setMessage(R.string.message_OCR_one_time_info)
				.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						App.appInfo.setInfoShown(Boolean.TRUE);
						showToast(getResources().getString(R.string.message_camera_active_text2));
					}
				})
				.setCancelable(false)
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 6348 is the request code the gallery button uses; any other result, or a missing
			// intent, only shows a toast.
			if (requestCode == 6348 && resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { StringDecoder.decode(-782559247956773L) };

				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				try {
					// The image path is read from the first row of the queried column.
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					imagePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				// The spinner is shown before loadImage; recognizeText dismisses it on its failure
				// paths.
				progressDialog= new ProgressDialog(this);
				progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(true);
				progressDialog.show();
				loadImage(imagePath);
			} else {
				Toast.makeText(this, StringDecoder.decode(-782585017760549L),
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, StringDecoder.decode(-782692391942949L),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Takes a picture after a successful focus unless a progress dialog is already showing; a
	 * failed focus re-enables capture, shows a toast and starts autofocus again, which repeats
	 * until focus succeeds.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		boolean AUTO_FOCUS_SUCCESS = false;
		if(success){
			StringDecoder.decode(-780235670649637L);
			StringDecoder.decode(-780317275028261L);
			if(progressDialog != null && progressDialog.isShowing()){
				StringDecoder.decode(-780428944177957L);
				StringDecoder.decode(-780510548556581L);
			} else {
				AUTO_FOCUS_SUCCESS = true;
			}
		} else {
			StringDecoder.decode(-780824081169189L);
			StringDecoder.decode(-780905685547813L);
			// failure results into auto-focussing again
			canCapture = true;
			showToast(StringDecoder.decode(-781021649664805L));
			this.camera.autoFocus(this);
		}
		// canCapture is cleared before takePicture so that taps are ignored until the picture
		// callback sets it again; if takePicture throws, it is set back at once and the dialog is
		// dismissed.
		if(AUTO_FOCUS_SUCCESS && canCapture) {
			StringDecoder.decode(-781094664108837L);
			StringDecoder.decode(-781176268487461L);
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(R.string.event_processing_image_wait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			StringDecoder.decode(-781502686001957L);
			StringDecoder.decode(-781584290380581L);
			try {canCapture = false;
				this.camera.takePicture(null, null, pictureCallback);
				// Any autofocus still running is cancelled once the picture has been requested.
				this.camera.cancelAutoFocus();
			}catch(Exception e){
				canCapture = true;
				DialogUtils.dismissDialog(progressDialog);
				showToast(getResources().getString(R.string.error_camera_open_failed));
				e.printStackTrace();
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		} else {
			StringDecoder.decode(-781713139399461L);
			StringDecoder.decode(-781794743778085L);
			StringDecoder.decode(-781906412927781L);
		}
	}

	/**
	 * Routes the four buttons: the gallery picker with request code 6348, the info dialog, the
	 * language picker, and the saved-texts screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.gallery_button:
				Intent pictureActionIntent = new Intent(
						StringDecoder.decode(-779849123592997L),
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pictureActionIntent, 6348);
				break;

			case R.id.info_button:
				showOneTimeInfo();
				break;

			case R.id.lang_button:
				LanguageListener listener;
				showToast(StringDecoder.decode(-779733159476005L));
				final Dialog radioBtndialog = new Dialog(OcrCaptureActivity.this);
				radioBtndialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				radioBtndialog.setContentView(R.layout.radiobutton_dialog);
				RadioGroup radioGroup = (RadioGroup) radioBtndialog.findViewById(R.id.radio_group);
				// Construct radio buttons
				for(int i=0;i<langNames.length;i++){
					// Each radio button gets its own LanguageListener holding that language's
					// code, name and the dialog; a button starts checked when its code matches
					// selectedLangPattern.
					RadioButton radioButton = new RadioButton(OcrCaptureActivity.this);
					radioButton.setText(langNames[i]);
					radioGroup.addView(radioButton);
					String code = langCodes[i];
					String name = langNames[i];
					listener = new LanguageListener(this,code,name,radioBtndialog);
					radioButton.setOnClickListener(listener);
					if (code.matches(selectedLangPattern)) {
						radioButton.setChecked(true);
					}
				}
				// Display dialog
				radioBtndialog.show();
				break;

			case R.id.saved_text_button:
				startActivity(new Intent(OcrCaptureActivity.this, SavedOCRTextFilesActivity.class));
				break;

			default:
				break;
		}
	}

	/**
	 * Loads the language arrays, restores the last language pattern, sends a start event, wires
	 * the buttons and sets up the preview surface.
	 */
	@SuppressWarnings("MissingPermission")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ocr_capture);

		app = (App) this.getApplication();

		// show intro dialog until it has been acknowledged
		if (!App.appInfo.infoShown) {
			// The intro dialog shows on every launch until its OK button records that it was seen.
			showOneTimeInfo();
		}

		//fill the language name to code and code to tts code hashmaps
		langNames = getResources().getStringArray(R.array.array_ocr_lang_names);
		langCodes = getResources().getStringArray(R.array.array_ocr_lang_codes);
		ttsCodes = getResources().getStringArray(R.array.array_tts_codes);
		// Arrays are paired by index: ttsCodes must be at least as long as langCodes, and
		// langCodes at least as long as langNames, or these loops throw.
		for (int i=0; i<langNames.length; i++) {
			langNameToCode.put(langNames[i], langCodes[i]);
		}
		for (int i=0; i<langCodes.length; i++) {
			langCodeToTtsCode.put(langCodes[i], ttsCodes[i]);
		}
		// Set last ocr language
		selectedLangPattern = App.appInfo.langPattern;

		if (App.appInfo.networkEnabled) {
			new OkHttpClient();
		}

		tracker = app.getTracker();

		surfaceView = (SurfaceView)findViewById(R.id.surface);

		String ACTION_LABEL = StringDecoder.decode(-777495481514789L);
		// The start event is sent only in non-debuggable builds.
		if (!App.isDebuggable) CommonUtils.sendEventWithAction(-780020922284837L,
				CommonUtils.createEventBuilderWithLabel(ACTION_LABEL)
						.setCategory(StringDecoder.decode(-779965087709989L)), tracker);

		// UI widget references for click event assignment
		galleryButton = (Button)findViewById(R.id.gallery_button);
		langButton = (Button) findViewById(R.id.lang_button);
		savedTextButton = (Button)findViewById(R.id.saved_text_button);
		infoButton = (Button)findViewById(R.id.info_button);

		galleryButton.setOnClickListener(this);
		langButton.setOnClickListener(this);
		savedTextButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		// initSurface also runs in onResume; the stored callback keeps the holder from getting a
		// second one.
		initSurface();
		ActivityHelper.start(201,this);
	}

	/**
	 * Stops the preview and releases the camera so other apps can use it; hiding the surface means
	 * that showing it again in onResume gives a new surface and new callbacks.
	 */
	@Override
	public void onPause() {
		super.onPause();

		if(previewing)
			camera.stopPreview();
		if(camera != null) {
			camera.setPreviewCallback(null);
			camera.release();
			surfaceView.setVisibility(View.GONE);
		}
		camera = null;
		previewing = false;
		StringDecoder.decode(-778251395758885L);
		StringDecoder.decode(-778333000137509L);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (app.appConfig != null) {
			app.appConfig.refresh();
		}

		// Releases any camera left over before opening the back camera again.
		if (camera != null) camera.release();

		try {
			StringDecoder.decode(-777851963800357L);
			StringDecoder.decode(-777933568178981L);
			// Tries the back camera twice, then the front one; if all fail, the thrown exception
			// leads to the error toast and a crash report.
			camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
			if (camera == null) {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
				if (camera == null) {
					camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
					if (camera == null) {
						showToast(getResources().getString(R.string.error_camera_open_failed));
						throw (new Exception(StringDecoder.decode(-778071007132453L)));
					}
				}
			}

			// The surface is shown again and its callback rebuilt, so surfaceChanged configures
			// the newly opened camera.
			if (camera != null) {
				surfaceView.setVisibility(View.VISIBLE);
				initSurface();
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
	 * Plays a sound effect through AudioManager when the shutter fires.
	 */
	@Override
	public void onShutter() {
		AudioManager mgr = (AudioManager) getSystemService(StringDecoder.decode(-780209900845861L));
		mgr.playSoundEffect(AudioManager.FLAG_PLAY_SOUND);
	}

	/**
	 * Without a network connection the Cloud Vision task isn't started; the progress dialog is
	 * dismissed, an error is shown and the failure recorded. A null bitmap dismisses the progress
	 * dialog and shows an error.
	 */
	public void recognizeText() {
		if(currentBitmap != null) {
			try {
				if (false) {
					// keeps the IOException handler below reachable
					throw new IOException();
				}
				// Both the capture path and the gallery path reach the network check here before
				// recognition starts.
				if (!isNetworkConnected()) {
					DialogUtils.dismissDialog(progressDialog);
					showToast(getResources().getString(R.string.error_no_slow_internet2));
					FirebaseCrashlytics.getInstance().recordException(new Exception(getResources().getString(R.string.error_no_slow_internet2)));
				} else {
					// The task gets this activity and runs recognition on currentBitmap.
					new CloudVisionTask(this).execute();
				}
			} catch (IOException e) {
				DialogUtils.dismissDialog(progressDialog);
				StringDecoder.decode(-778689482423077L);
				StringDecoder.decode(-778771086801701L);
				e.getMessage();
				showToast(getResources().getString(R.string.error_image_picker));
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
		else {
			DialogUtils.dismissDialog(progressDialog);
			StringDecoder.decode(-778899935820581L);
			StringDecoder.decode(-778981540199205L);
			showToast(getResources().getString(R.string.error_image_picker));
		}
	}

}
