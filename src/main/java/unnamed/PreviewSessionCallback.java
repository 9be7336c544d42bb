package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import in.alnovio.eyedpro.App;
import in.alnovio.eyedpro.OcrCaptureActivity5;

/** OcrCaptureActivity5's preview session: once configured it keeps the preview request repeating. */
public class PreviewSessionCallback extends CameraCaptureSession.StateCallback {
    public final OcrCaptureActivity5 activity;

    public PreviewSessionCallback(OcrCaptureActivity5 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        if (activity.cameraDevice == null) {
            return;
        }
        activity.captureSession = session;
        activity.captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
        try {
            session.setRepeatingRequest(activity.captureRequestBuilder.build(), null, null);
        } catch (CameraAccessException e) {
            Log.e(App.TAG, String.valueOf(e.getMessage()), e);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        Log.e(App.TAG, "preview session failed");
    }
}
