/*
 * Receives the JPEG bytes of a captured camera picture, writes them to a new photo file from the
 * activity, then resolves that file's media path and has the activity correct its orientation. A
 * missing file leads to an error toast and a full app restart. Other I/O errors are only recorded
 * and shown as a toast.
 */
package unnamed;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.annotation.RequiresApi;

import com.google.android.gms.vision.CameraSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.alnovio.eyedpro.AccessibleCameraActivity;
import in.alnovio.eyedpro.R;
import in.alnovio.eyedpro.VisionActivity4;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureSaver implements CameraSource.PictureCallback {
	public final AccessibleCameraActivity activity;

	public PictureSaver(AccessibleCameraActivity activity) {
		this.activity = activity;
	}

	@Override
	@RequiresApi(api = 24)
	public void onPictureTaken(byte[] bytes) {
		// The ExifInterface constructor that takes an InputStream needs API 24, which is why the
		// method is marked with @RequiresApi. Any failure here is reported and saving still goes
		// on.
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
		try {
			ExifInterface exifInterface = new ExifInterface(byteArrayInputStream);
			exifInterface.getAttributeInt(StringDecoder.decode(-482929444485925L), 0);
			StringDecoder.decode(-482980984093477L);
		} catch (Exception e) {
			CommonUtils.reportException(e, e);
		}

		// With no file to write to, the picture is dropped and nothing else runs.
		activity.imageDir = AccessibleCameraActivity.createPhotoFile(activity);
		if (activity.imageDir == null) {
			StringDecoder.decode(-483105538145061L);
			return;
		}
		// 파일에 데이터 쓰기
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(activity.imageDir);
			try {
				fileOutputStream.write(bytes);
			} finally {
				// Closing in finally releases the file even when write throws, and that
				// IOException still reaches the catch below.
				fileOutputStream.close();
			}
			// The path is looked up only after the stream is closed, so fixOrientation works on
			// the complete file.
			String pathFromUri = activity.getPathFromUri(VisionActivity4.findOrInsertMediaUri(activity.getApplicationContext(), activity.imageDir), activity);
			StringDecoder.decode(-483341761346341L);
			activity.fixOrientation(pathFromUri);
			Uri.fromFile(activity.imageDir);
		} catch (FileNotFoundException e) {
			// This handler must stay above the IOException catch, because FileNotFoundException is
			// a subclass of IOException.
			this.activity.showToast(activity.getResources().getString(R.string.error_restart_seeobject));
			StringDecoder.decode(-483393300953893L);
			StringDecoder.decode(-483470610365221L);
			e.getMessage();
			FirebaseCrashlytics.getInstance().recordException(e);
			// This relaunches the package's launch activity in a fresh task and then ends the
			// process, so the user lands on a clean start.
			Intent restartIntent = Intent.makeRestartActivityTask(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent());
			activity.startActivity(restartIntent);
			System.exit(0);
		} catch (IOException e) {
			// Any other I/O failure leaves the app running.
			StringDecoder.decode(-483543624809253L);
			e.getMessage();
			FirebaseCrashlytics.getInstance().recordException(e);
			this.activity.showToast(activity.getResources().getString(R.string.error_restart_seeobject));
		}
	}
}
