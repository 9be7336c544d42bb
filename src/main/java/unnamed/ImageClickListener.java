package unnamed;

import android.view.View;
import android.widget.AdapterView;

import in.alnovio.eyedpro.GalleryActivity;

/** A tapped album of the gallery lists the album's pictures. */
public class ImageClickListener implements AdapterView.OnItemClickListener {
    public final GalleryActivity.LoadImagesTask task;

    public ImageClickListener(GalleryActivity.LoadImagesTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GalleryActivity activity = (GalleryActivity) parent.getContext();
        activity.folderPath = activity.imageList.get(position).get(ImageUtils.KEY_ALBUM);
        activity.new LoadFolderImagesTask().execute();
    }
}
