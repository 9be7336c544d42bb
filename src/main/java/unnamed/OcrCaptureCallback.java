package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import in.alnovio.eyedpro.OcrCaptureActivity5;

/** OcrCaptureActivity5's still capture: once taken, the preview (which the capture session replaced) is set up again. */
public class OcrCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final OcrCaptureActivity5 activity;

    public OcrCaptureCallback(OcrCaptureActivity5 activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        if (activity.cameraDevice != null) {
            activity.cameraStateCallback.onOpened(activity.cameraDevice);
        }
    }
}
