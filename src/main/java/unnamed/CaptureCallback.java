package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import in.alnovio.eyedpro.VisionActivity5_Old;

/** Once VisionActivity5_Old's still capture is done, the preview is started again. */
public class CaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final VisionActivity5_Old activity;

    public CaptureCallback(VisionActivity5_Old activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        super.onCaptureCompleted(session, request, result);
        if (activity.cameraDevice != null) {
            activity.stateCallback.onOpened(activity.cameraDevice);
        }
    }
}
