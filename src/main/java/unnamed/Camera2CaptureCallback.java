/*
 * Capture callback that puts the shared camera fragment's preview back into normal streaming once
 * a capture finishes. It writes to the fragment's request builder, state field and capture
 * session. It therefore relies on the fragment having opened a session and prepared its preview
 * request, callback and background handler before any capture completes.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.annotation.NonNull;

import java.util.Objects;

public class Camera2CaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CameraPreviewFragment camera;

    public Camera2CaptureCallback(CameraPreviewFragment cameraPreviewFragment) {
        this.camera = cameraPreviewFragment;
    }

    @Override
    public void onCaptureCompleted(@NonNull CameraCaptureSession cameraCaptureSession, @NonNull CaptureRequest captureRequest, @NonNull TotalCaptureResult totalCaptureResult) {
        StringDecoder.decode(-219355891464997L);
        this.camera.outputFile.toString();
        CameraPreviewFragment camera = this.camera;
        // A null fragment stops here with a NullPointerException, before any camera call is made.
        Objects.requireNonNull(camera);
        // Cancel the autofocus trigger, then resume the repeating preview.
        try {
            camera.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 2);
            camera.applyRequestSettings(camera.previewRequestBuilder);
            // The cancel trigger goes out in a single capture. The repeating request that follows
            // uses the separately stored previewRequest, so the trigger is not sent again with
            // every frame.
            camera.captureSession.capture(camera.previewRequestBuilder.build(), camera.captureCallback, camera.backgroundHandler);
            // The state reset to 0 happens only after the one-shot capture was accepted. If
            // capture throws, the fragment keeps its previous state.
            camera.state = 0;
            camera.captureSession.setRepeatingRequest(camera.previewRequest, camera.captureCallback, camera.backgroundHandler);
        } catch (CameraAccessException e) {
            // Access failures are only printed. The preview is not restarted on this path.
            e.printStackTrace();
        }
    }
}
