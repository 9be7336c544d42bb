package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.GalleryActivity;

/** A tapped picture of an album is the gallery's answer: its path goes back to the caller. */
public class FolderImageClickListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity.LoadFolderImagesTask task;

    public FolderImageClickListener(GalleryActivity.LoadFolderImagesTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryActivity activity = (GalleryActivity) parent.getContext();
        Intent result = new Intent();
        result.putExtra(GalleryActivity.EXTRA_PATH, activity.imageList.get(position).get(ImageUtils.KEY_PATH));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
