package unnamed;

import android.view.View;

import in.alnovio.eyedpro.VisionActivity3;

/** A tap on VisionActivity3's preview takes a picture (with the shutter cue). */
public class CameraPreviewClickListener implements View.OnClickListener {
    public final VisionActivity3 activity;

    public CameraPreviewClickListener(VisionActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.camera != null) {
            activity.camera.takePicture(activity, null, activity.pictureCallback);
        }
    }
}
