package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Log;

import in.alnovio.eyedpro.VisionActivity5_Old;

/** When VisionActivity5_Old's capture session is ready, it takes the still picture. */
public class CaptureSessionCallback extends CameraCaptureSession.StateCallback {
    public final VisionActivity5_Old activity;
    public final CaptureRequest.Builder captureBuilder;
    public final CameraCaptureSession.CaptureCallback captureListener;
    public final Handler handler;

    public CaptureSessionCallback(VisionActivity5_Old activity, CaptureRequest.Builder captureBuilder,
                                  CameraCaptureSession.CaptureCallback captureListener, Handler handler) {
        this.activity = activity;
        this.captureBuilder = captureBuilder;
        this.captureListener = captureListener;
        this.handler = handler;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        try {
            session.capture(captureBuilder.build(), captureListener, handler);
        } catch (CameraAccessException e) {
            Log.e("CaptureSessionCallback", String.valueOf(e.getMessage()), e);
            DialogUtils.dismiss(activity.progressDialog);
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        DialogUtils.dismiss(activity.progressDialog);
    }
}
