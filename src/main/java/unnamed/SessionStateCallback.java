package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Log;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity5;
import in.alnovio.eyedpro.R;

/** OcrCaptureActivity5's still-capture session: once configured it takes the still with the given request. */
public class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final OcrCaptureActivity5 activity;
    public final CaptureRequest.Builder captureBuilder;
    public final OcrCaptureCallback captureCallback;
    public final Handler handler;

    public SessionStateCallback(OcrCaptureActivity5 activity, CaptureRequest.Builder captureBuilder, OcrCaptureCallback captureCallback, Handler handler) {
        this.activity = activity;
        this.captureBuilder = captureBuilder;
        this.captureCallback = captureCallback;
        this.handler = handler;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        try {
            session.capture(captureBuilder.build(), captureCallback, handler);
        } catch (CameraAccessException e) {
            Log.e(App.TAG, String.valueOf(e.getMessage()), e);
            DialogUtils.dismiss(activity.progressDialog);
            activity.runOnUiThread(new ToastRunnable(null, activity, activity.getString(R.string.error_camera_open_failed)));
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        DialogUtils.dismiss(activity.progressDialog);
        activity.runOnUiThread(new ToastRunnable(null, activity, activity.getString(R.string.error_camera_open_failed)));
    }
}
