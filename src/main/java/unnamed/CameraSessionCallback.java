/*
 * Handles camera capture session state for VisionActivity5_Old. When the session is configured, it
 * is stored on the activity. If a camera device is open, the preview request is set to
 * continuous-picture autofocus, optical stabilization on and high-quality noise reduction, and a
 * repeating preview request is started with a handler on a newly started thread. Configuration
 * failures are ignored.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import in.alnovio.eyedpro.VisionActivity5_Old;

public class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final VisionActivity5_Old cameraActivity;

    public CameraSessionCallback(VisionActivity5_Old cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // The session is stored before the null check, so it is kept even when no camera device is
        // open.
        cameraActivity.captureSession = cameraCaptureSession;
        StringDecoder.decode(-553895189117733L);
        StringDecoder.decode(-553963908594469L);
        // Nothing to configure without an open camera device.
        if (cameraActivity.cameraDevice == null) {
            return;
        }

        // These settings must be on the builder before build() is called below, or the repeating
        // request will not include them.
        cameraActivity.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
        cameraActivity.previewRequestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
        cameraActivity.previewRequestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE,
                CaptureRequest.NOISE_REDUCTION_MODE_HIGH_QUALITY);

        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(-554105642515237L));
        // The thread is started so its looper exists before the Handler is created from it.
        handlerThread.start();
        Handler backgroundHandler = new Handler(handlerThread.getLooper());
        // A failure to start the repeating preview is caught and logged here.
        try {
            cameraActivity.captureSession.setRepeatingRequest(cameraActivity.previewRequestBuilder.build(),
                    null, backgroundHandler);
        } catch (Exception e) {
            StringDecoder.decode(-554174361991973L);
            StringDecoder.decode(-554243081468709L);
            e.getMessage();
            Log.e("CameraSessionCallback", "Unable to start repeating preview request", e);
        }
        // No capture callback is passed, so the thread's looper is never used and it can stop here.
        handlerThread.quitSafely();
        StringDecoder.decode(-554376225454885L);
        StringDecoder.decode(-554444944931621L);
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }
}
